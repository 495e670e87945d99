/*
 * Shows one scanned network, passed as the serialized "wifi" extra, and offers two actions through
 * dialogs. One connects with a typed password through WifiHelper. The other forgets the network
 * and asks the launching list fragment to rescan. That fragment is stored only when the screen is
 * opened through start or launchWifiDetail, so a plain intent loses the rescan.
 */
package com.lorvono.phone.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.cleaner.dialog.ui.DeleteWifiDialog
import app.cleaner.dialog.ui.WifiPasswordDialog
import app.wifi.core.net.WifiHelper
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.js.wifi.brushcloud.R
import com.network.wifi.entity.NetworkInfo2
import common.core.ui.util.bindTitleBar
import java.lang.ref.WeakReference

/**
 * One Wi-Fi network: its name, signal, security and state; it connects with a password, or
 * forgets the network after asking.
 */
class WifiDetailActivity : BaseActivity() {
    companion object launcher {
        /** The connected network, as the last scan found it. */
        var wifiInfo: NetworkInfo2? = null
        /**
         * Weak, so this static slot does not keep a destroyed fragment alive; once it has been
         * collected, the rescan is skipped.
         */
        private var list: WeakReference<WifiConnectFragment>? = null

        fun start(activity: Activity, item: NetworkInfo2, fragment: WifiConnectFragment) {
            // Each launch replaces the stored fragment, so only the latest caller rescans.
            list = WeakReference(fragment)
            activity.startActivity(Intent(activity, WifiDetailActivity::class.java).putExtra("wifi", item))
        }

        fun launchWifiDetail(activity: Activity, item: NetworkInfo2, fragment: WifiConnectFragment) =
            start(activity, item, fragment)
    }

    override fun getLayoutId(): Int = R.layout.activity_wifi_detail

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        val wifi = intent.getSerializableExtra("wifi") as NetworkInfo2
        bindTitleBar(wifi.ssid)
        // The level is shown against a maximum of 4, for example 3/4.
        findViewById<TextView>(R.id.tv_detail_signal).text = "${wifi.signalLevel}/4"
        // A secured network shows its raw capability string as the security text; an open one
        // shows a fixed label.
        findViewById<TextView>(R.id.tv_detail_security).text = if (wifi.isSecured()) wifi.key else "开放网络"
        findViewById<TextView>(R.id.tv_detail_state).text = if (wifi.isConnected) "已连接" else "未连接"
        findViewById<TextView>(R.id.tv_detail_connect).setOnClickListener {
            // A null SSID is passed to the dialog as an empty string.
            WifiPasswordDialog(this, wifi.ssid ?: "").apply {
                listener = WifiPasswordDialog.PasswordListener { password ->
                    WifiHelper.instance.connect(wifi.ssid, wifi.key, password)
                    finish()
                }
            }.show()
        }
        findViewById<TextView>(R.id.tv_detail_forget).setOnClickListener {
            DeleteWifiDialog(this, wifi.ssid ?: "").apply {
                setListener(object : DeleteWifiDialog.OnConfirmListener {
                    override fun onConfirm() {
                        WifiHelper.instance.forget(wifi.ssid, wifi.key, true)
                        list?.get()?.scanWifi()
                        finish()
                    }
                })
            }.show()
        }
    }
}
