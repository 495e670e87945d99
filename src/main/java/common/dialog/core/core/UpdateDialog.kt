/*
 * A BaseDialog on the dialog_exit layout that announces a new version, with no show or hide
 * animator and a 0.8 dim. initView puts the version id in the title and versionBody in the
 * content. The update button opens downloadUrl through ACTION_VIEW, and the cancel button
 * dismisses. When mustUpdate is "1", the dialog can't be cancelled, the cancel button is gone, and
 * updating leaves the dialog open.
 */
package common.dialog.core.core

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.ads.permission.ext.click
import app.cleaner.dialog.ui.BaseDialog
import com.js.wifi.brushcloud.R

/**
 * Offers a newer version: its text and a button that opens the download address. A must-update
 * ("1") version can't be put off.
 */
class UpdateDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: String
) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_exit
    override fun getShowAnimator(): AnimatorSet? = null
    override fun getHideAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    override fun initView() {
        // Only the exact string "1" forces the update; "0", "" or "true" all leave it optional.
        val must = mustUpdate == "1"
        setCancelable(!must)
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        findViewById<TextView>(R.id.tv_sure).text = "立即更新"
        findViewById<TextView>(R.id.tv_sure).click {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            if (!must) dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).text = "以后再说"
        findViewById<TextView>(R.id.tv_cancel).visibility = if (must) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }
}
