/*
 * Shows one saved speed test: initData reads the NetSpeedBean from the intent and copies its Wi-Fi
 * name, time, latency, download and upload speeds into the layout's text views.
 */
package com.alvilia.ivuw.nfes.netsdf

import android.os.Bundle
import android.widget.TextView
import app.wifi.tool.net.history.NetSpeedBean
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.js.wifi.brushcloud.R
import common.core.ui.util.bindTitleBar

/** One speed test's figures: the "netspeetbean" extra. */
class SpeedHistoryActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_speed_history

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        bindTitleBar("测速结果")
        // The cast throws if the extra is missing or of another type, so every caller must put a
        // NetSpeedBean under this key.
        val bean = intent.getSerializableExtra("netspeetbean") as NetSpeedBean
        findViewById<TextView>(R.id.tv_history_wifi).text = bean.wifiName
        findViewById<TextView>(R.id.tv_history_time).text = bean.createTime
        // Only the latency gets a unit here; the two speeds are shown as stored.
        findViewById<TextView>(R.id.tv_history_nds).text = bean.nds + "ms"
        findViewById<TextView>(R.id.tv_history_down).text = bean.downSpeed
        findViewById<TextView>(R.id.tv_history_up).text = bean.upSpeed
    }
}
