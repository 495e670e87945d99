/*
 * Lists the saved speed tests from NetSpeedHistory; each row shows the time, the Wi-Fi name and
 * the latency with the down and up speeds. An empty list shows the empty view with 暂无测速记录. Tapping
 * a row opens SpeedHistoryActivity with that record under the netspeetbean extra, and 清空 clears
 * the history and then reloads the list.
 */
package com.alvilia.ivuw.nfes.netsdf

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wifi.tool.net.history.NetSpeedHistory
import app.wifi.tool.net.history.NetSpeedBean
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.js.wifi.brushcloud.R
import common.core.ui.util.bindTitleBar
import org.jetbrains.anko.startActivity

/** The saved speed tests, newest first; a row opens its figures, 清空 clears them. */
class HistoryListActivity : BaseActivity() {
    private val adapter = object : BaseQuickAdapter<NetSpeedBean, BaseViewHolder>(R.layout.item_speed_history) {
        override fun convert(holder: BaseViewHolder, item: NetSpeedBean) {
            holder.setText(R.id.tv_history_time, item.createTime)
            holder.setText(R.id.tv_history_wifi, item.wifiName)
            holder.setText(R.id.tv_history_figures, "${item.nds}ms  ↓${item.downSpeed}  ↑${item.upSpeed}")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_speed_history_list

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        bindTitleBar("测速记录")
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@HistoryListActivity)
            adapter = this@HistoryListActivity.adapter
        }
        adapter.setEmptyView(R.layout.brush_empty_view_layout)
        (adapter.emptyLayout!!.getChildAt(0) as TextView).text = "暂无测速记录"
        adapter.setList(NetSpeedHistory.getHistory())
        adapter.setOnItemClickListener { _, _, position ->
            startActivity<SpeedHistoryActivity>("netspeetbean" to adapter.data[position])
        }
        findViewById<TextView>(R.id.tv_clear).setOnClickListener {
            NetSpeedHistory.clearHistory()
            // The list is read from the history again rather than emptied locally, so it shows
            // whatever the history holds after clearing.
            adapter.setList(NetSpeedHistory.getHistory())
        }
    }
}
