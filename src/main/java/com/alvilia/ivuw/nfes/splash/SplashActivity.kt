/*
 * Shows a splash screen that makes sure the user has accepted the agreements, then waits three
 * seconds and opens MainActivity. initData stores the agreement page addresses in ConfigStore. If
 * AgreementStore already records acceptance, it starts the countdown right away; otherwise it
 * shows the agreement dialog and starts the countdown only when the user agrees. startCountdown
 * sets up KeySdk, saves the incoming tab index in pendingIndex and posts jumpRunnable, which reads
 * that field when it fires. onDestroy drops pending callbacks so no jump happens after the screen
 * is gone.
 */
package com.alvilia.ivuw.nfes.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.app.client.main.MainActivity
import com.app.client.main.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.garnonex.imageconfig.AppContextHolder
import app.settings.local.prefs.AgreementStore
import common.core.util.config.ChannelUtils
import cleaner.core.data.util.SpUtils as ConfigStore
import common.dialog.agreement.ui.helper.AgreementHelper
import common.dialog.agreement.ui.helper.AgreementHelper.AgreementCallback
import app.network.core.client.ApiClient
import common.sdk.keys.KeySdk
import common.sdk.keys.ValueCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.splash_act

    /**
     * Filled from the launching intent's "index" extra (0 if absent) in startCountdown before the
     * delayed post, so jumpRunnable can pass it on to MainActivity.
     */
    private var pendingIndex = 0

    private val delayHandler = Handler()
    private val jumpRunnable = object : Runnable {
        override fun run() {
            openMainActivity(pendingIndex)
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Clearing everything queued on both handlers cancels the pending 3000 ms jump if the
        // activity is destroyed first, such as after the user disagrees.
        delayHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes the back key so the splash cannot be left during the countdown or the agreement
        // dialog; all other keys get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        // Runs before the agreement check so the dialog can use the stored addresses. For channels
        // that load from the server, the values are written asynchronously and may arrive after
        // the dialog is shown.
        getAgreementList()
        if (AgreementStore.agreementStatus) {
            startCountdown()
        } else {
            AgreementHelper.show(this, object : AgreementCallback {
                override fun onAgree() {
                    // Saved before app init, so later launches skip the dialog and go straight to
                    // startCountdown.
                    AgreementStore.agreementStatus = true
                    (AppContextHolder.context as AppContextHolder).initApp()
                    startCountdown()
                }

                override fun onDisagree() {
                    // Disagreeing closes the splash without ever opening MainActivity.
                    finish()
                }
            })
        }
    }

    fun startCountdown() {
        initSdk()

        pendingIndex = intent.getIntExtra("index", 0)
        // The runnable reads pendingIndex only when it fires, three seconds later.
        delayHandler.postDelayed(jumpRunnable, 3000)
    }

    fun getAgreementList() {
        // The baidu channel uses fixed agreement pages; other channels load them from the server
        if (ChannelUtils.getChannel(this) == "baidu") {
            ConfigStore.put(
                "privacy_agreement",
                "https://h5.agreement-pages.example/protocol-config/fywf/81fa60acd3e14e5ea61f6661d909c9f5.html"
            )
            ConfigStore.put(
                "user_agreement",
                "https://h5.agreement-pages.example/protocol-config/fywf/b10e78a7c9b647f3a013566f61164dde.html"
            )
            ConfigStore.put(
                "sdk_list_agreement",
                "https://h5.agreement-pages.example/protocol-config/fywf/422d7ea39afe448898c771c2d5652ef5.html"
            )
            ConfigStore.put(
                "detailed_list_agreement",
                "https://h5.agreement-pages.example/protocol-config/fywf/30e43258fc7541edb9b37721a28d9364.html"
            )
            return
        }

        // Runs on the IO dispatcher. Any exception is caught and ignored, leaving whatever values
        // ConfigStore already held.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = ApiClient(1).getService()
                val result = api.getAgreementList()
                // The store is updated only for a 200 code with non-null data. Null items are
                // skipped, and protocolType maps to keys as 1 privacy, 2 user, 7 SDK list, 8
                // detailed list. Other types are ignored, and if two items share a type, the later
                // one wins.
                if (result.code == 200 && result.data != null) {
                    for (item in result.data) {
                        if (item == null) continue
                        if (item.protocolType == 1) {
                            ConfigStore.put("privacy_agreement", item.protocolUrl)
                        }
                        if (item.protocolType == 2) {
                            ConfigStore.put("user_agreement", item.protocolUrl)
                        }
                        if (item.protocolType == 7) {
                            ConfigStore.put("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item.protocolType == 8) {
                            ConfigStore.put("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    fun initSdk() {
        KeySdk.init("fywf", false, "lxzswl", object : ValueCallback() {
            override fun onKeys(key1: String, key2: String) {
                // Both values from onKeys are saved under fixed ConfigStore keys for other code to
                // read.
                ConfigStore.put("huoshan_ak", key1)
                ConfigStore.put("huoshan_sk", key2)
            }
        })
    }

    fun openMainActivity(index: Int) {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        intent.putExtra("tag", "splash")
        intent.putExtra("index", index)
        intent.putExtra("fromTag", 1)
        // If MainActivity is already in the task, CLEAR_TOP removes the activities above it.
        // finish() then takes the splash off the back stack, so pressing back never returns here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
