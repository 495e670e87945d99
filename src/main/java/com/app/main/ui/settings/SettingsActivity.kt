/*
 * Builds the settings screen and binds each row to an action. The About, Feedback and Update rows
 * go through ActionGuard.confirmThen, while the privacy and user agreement rows open web pages
 * directly. Account deletion is a two-step dialog chain, and consent revocation is a single
 * dialog. Both end by posting exitRunnable on the main handler after 3000 ms. The update check
 * runs as a main-thread coroutine kept in updateJob, which onDestroy cancels.
 */
package com.app.main.ui.settings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.google.gson.Gson
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.ChannelConfig
import com.ralrolix.andn.vnxm.VersionInfo
import com.umeng.analytics.MobclickAgent
import core.util.app.helper.AppManager
import common.core.util.config.ChannelUtils
import common.common.core.core.VersionComparator
import common.core.ui.util.ViewHelper as SettingRow
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ToastUtils as ToastUtil
import common.common.core.core.VersionUtil
import app.cleaner.dialog.ui.CancelAccountDialog as ConfirmDialog
import app.cleaner.dialog.ui.RevokeConsentDialog
import common.dialog.core.core.UpdateDialog
import app.ads.permission.ext.ActionGuard
import app.network.core.client.ApiClient
import app.settings.threshold.request.ImageLoader
import app.settings.local.prefs.AgreementStore
import common.web.core.core.WebPages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class SettingsActivity : BaseActivity() {

    /**
     * Bound to the main looper, so exitRunnable runs on the UI thread. Because the runnable clears
     * every pending post first, a second scheduled exit from the other dialog is dropped once the
     * first one runs.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Clears pending callbacks and closes the app
    private val exitRunnable = Runnable {
        handler.removeCallbacksAndMessages(null)
        AgreementStore.agreementStatus = false
        AppManager.instance.exit()
    }

    /**
     * Each tap on the update row replaces this reference, so onDestroy cancels only the most
     * recent check.
     */
    private var updateJob: Job? = null
    /**
     * The three dialogs are created on first use and reused on later taps.
     */
    private var cancelDialog: ConfirmDialog? = null
    private var deleteDialog: ConfirmDialog? = null
    private var accountDialog: RevokeConsentDialog? = null

    private fun showCancelDialog() {
        val dialog = cancelDialog ?: ConfirmDialog(
            this,
            1
        ).also { cancelDialog = it }
        // The listener is set again every time the dialog is shown, and the same instance is shown
        // each time.
        dialog.setListener {
            Toast.makeText(this, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
            // onDestroy removes nothing from the handler, so the exit still fires if the screen
            // closes within the 3000 ms.
            handler.postDelayed(exitRunnable, 3000)
        }
        dialog.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initData(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "setting")
        StatusBarHelper.instance.setTopLayout(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.instance.applyTo(this)
        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Only this row and the Feedback and Update rows are wrapped in ActionGuard.confirmThen.
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_ahout_mine)) {
            ActionGuard.confirmThen(this) {
                startActivity<AboutActivity>()
            }
        }
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_yjfk_mine)) {
            ActionGuard.confirmThen(this) {
                // The screen title is passed to FeedbackActivity through the "title" extra.
                startActivity(Intent(this, FeedbackActivity::class.java).putExtra("title", "意见反馈"))
            }
        }
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_update)) {
            ActionGuard.confirmThen(this) {
                checkUpdate()
            }
        }
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_ys)) {
            WebPages.instance.open(this, "privacy_agreement", "隐私政策")
        }
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_user)) {
            WebPages.instance.open(this, "user_agreement", "用户协议")
        }
        // This is the first step of deletion. Confirming it opens cancelDialog through
        // showCancelDialog, and only that second dialog schedules the exit.
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_delete)) {
            val dialog = deleteDialog ?: ConfirmDialog(
                this,
                0
            ).also { deleteDialog = it }
            dialog.setListener { showCancelDialog() }
            dialog.show()
        }
        SettingRow.item.bind(findViewById<RelativeLayout>(R.id.rl_delete_user)) {
            val dialog = accountDialog ?: RevokeConsentDialog(this).also { accountDialog = it }
            dialog.setOnClickListen {
                Toast.makeText(this, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                handler.postDelayed(exitRunnable, 3000)
            }
            dialog.show()
        }
        val cbSwitch = findViewById<CheckBox>(R.id.cb_switch)
        // The stored value is applied before the listener is attached, so restoring the state does
        // not write back to ImageLoader.
        cbSwitch.isChecked = ImageLoader.getInstance().isPersonPush
        cbSwitch.setOnCheckedChangeListener { _, isChecked ->
            ImageLoader.getInstance().isPersonPush = isChecked
        }
    }

    /**
     * All view setup is done in initData.
     */
    override fun initView() {}

    // Loads the remote version config and offers an update when a newer version exists
    private fun checkUpdate() {
        // The channel name is read for this activity, and configKey selects which remote config
        // entry is returned.
        val bean = ChannelConfig().apply {
            appSource = "fywf"
            channelName = ChannelUtils.channelName(this@SettingsActivity)
            configKey = "version_message_info"
        }
        // The request is cancelled with the screen, so no dialog or toast follows it.
        updateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClient(1)
                    .service.fetchConfig(bean)
                val body = response.data
                // A non-200 code, missing data or an empty configValue is all reported as already
                // up to date, not as a failed check.
                if (response.code != 200 || body == null || body.configValue.isNullOrEmpty()) {
                    ToastUtil.show("您已是最新版本")
                    return@launch
                }
                // Parsing happens before the status check. For example, malformed JSON with status
                // 0 throws here and shows the failed-check toast instead of the up-to-date one.
                val info = Gson().fromJson(body.configValue, VersionInfo::class.java)
                if (body.status != 1) {
                    ToastUtil.show("您已是最新版本")
                    return@launch
                }
                // A null parse result or a missing versionId ends the check with no toast at all.
                if (info == null || info.versionId == null) return@launch
                // The installed VersionUtil.versionName is compared against the remote versionId.
                // A true result shows the dialog, and a false one shows the up-to-date toast.
                if (VersionComparator.isNewer(VersionUtil.versionName, info.versionId!!)) {
                    // versionBody, downloadUrl and mustUpdate are force-unwrapped; if any is null
                    // the NullPointerException lands in the catch and shows the failed-check
                    // toast instead of a dialog.
                    UpdateDialog(
                        this@SettingsActivity,
                        info.versionId!!,
                        info.versionBody!!,
                        info.downloadUrl!!,
                        info.mustUpdate!!
                    ).show()
                } else {
                    ToastUtil.show("您已是最新版本")
                }
            } catch (e: Exception) {
                // Every failure, whether network, cast, parse or null, is reported as a failed
                // check; a cancelled request ends here.
                ensureActive()
                ToastUtil.show("检查更新失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the update coroutine is cancelled here, and exit callbacks posted on the handler
        // stay queued.
        updateJob?.cancel()
    }
}
