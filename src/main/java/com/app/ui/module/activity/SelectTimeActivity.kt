/*
 * Shows five fixed time choices, marks the one the caller passed in, and returns the one the user
 * taps. initData builds timeItems from the "time" extra and gives that same list to timeAdapter.
 * The click listener changes the list in place, then sends the pick back with result code 102 and
 * closes. The back arrow closes without setting a result.
 */
package com.app.ui.module.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import common.core.ui.util.StatusBarHelper
import common.data.model.entity.item.ChoiceItem
import com.chad.library.adapter.base.listener.OnItemClickListener

class SelectTimeActivity : BaseActivity() {

    var timeAdapter: TimeAdapter? = null
    var timeItems: ArrayList<ChoiceItem>? = null

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_time_top))
        StatusBarHelper.setLightStatusBar(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Leaves without calling setResult, so the caller gets no "selectTime" extra.
                finish()
            }
        })
        // With the default 0, or any value not among 5, 10, 20, 30 and 40 (for example 15), no
        // item starts selected.
        var selectTime = intent.getIntExtra("time", 0)
        timeItems = arrayListOf(
            ChoiceItem(5, selectTime == 5),
            ChoiceItem(10, selectTime == 10),
            ChoiceItem(20, selectTime == 20),
            ChoiceItem(30, selectTime == 30),
            ChoiceItem(40, selectTime == 40)
        )
        // Vertical scrolling is turned off, so the list cannot be dragged.
        var linearLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.rcv_time_item).layoutManager = linearLayoutManager
        timeAdapter = TimeAdapter()
        findViewById<RecyclerView>(R.id.rcv_time_item).adapter = timeAdapter
        timeAdapter?.setList(timeItems)
        timeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                timeItems!!.forEach {
                    it.isSelected = false
                }
                // Every item was just cleared, so this toggle always leaves the tapped item
                // selected.
                timeItems!![position].isSelected = !timeItems!![position].isSelected
                timeAdapter?.notifyDataSetChanged()

                // Hand the chosen interval back to the caller
                var intent = Intent()
                intent.putExtra("selectTime", timeItems!![position].time)
                // The caller reads the chosen time under "selectTime" together with result code
                // 102.
                setResult(102, intent)
                finish()
            }
        })
    }

    override fun getLayoutId()=R.layout.activity_select_time
}
