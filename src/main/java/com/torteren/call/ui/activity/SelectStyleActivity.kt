/*
 * Lists three call styles, reusing the time-picker layout and a TimeAdapter with a style label.
 * The style passed in the "style" extra is marked, and a tap finishes with the tapped style's
 * number as the result.
 */
package com.torteren.call.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.app.ui.module.activity.TimeAdapter
import com.js.wifi.brushcloud.R
import common.core.ui.util.StatusBarHelper
import common.data.model.entity.item.ChoiceItem

/** The incoming call styles; a tap returns the chosen one with result 103 "selectStyle". */
class SelectStyleActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_select_time

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_time_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Without the extra, style 1 is marked; a value outside 1 to 3 marks none.
        val current = intent.getIntExtra("style", 1)
        val styles = (1..3).map { ChoiceItem(it, it == current) }
        val adapter = TimeAdapter { "来电样式$it" }
        findViewById<RecyclerView>(R.id.rcv_time_item).apply {
            layoutManager = LinearLayoutManager(this@SelectStyleActivity)
            this.adapter = adapter
        }
        adapter.setList(styles)
        // position maps back to styles, the same list given to the adapter.
        adapter.setOnItemClickListener { _, _, position ->
            setResult(103, Intent().putExtra("selectStyle", styles[position].time))
            finish()
        }
    }
}
