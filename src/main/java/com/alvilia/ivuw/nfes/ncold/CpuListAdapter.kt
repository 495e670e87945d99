/*
 * Fills one item_status_layout row per StatusItem. The title goes to tv_service_name, and isOn
 * picks which of lv_bar1 or lv_bar2 is visible.
 */
package com.alvilia.ivuw.nfes.ncold

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.js.wifi.brushcloud.R

import common.data.service.status.model.StatusItem

class CpuListAdapter(mcontext: Context) :
    BaseQuickAdapter<StatusItem, BaseViewHolder>(R.layout.item_status_layout) {
    @Suppress("UNCHECKED_CAST")
    fun setItems(items: MutableList<StatusItem?>) = setNewInstance(items as MutableList<StatusItem>)

    public override fun convert(holder: BaseViewHolder, item: StatusItem) {
        holder.setText(R.id.tv_service_name, item.title)
        // Both branches set both bars, because a recycled holder keeps the previous row's
        // visibility. isOn true shows lv_bar1 and hides lv_bar2.
        if (!item.isOn) {
            holder.setVisible(R.id.lv_bar2, true)
            holder.setGone(R.id.lv_bar1, true)
        } else {
            holder.setGone(R.id.lv_bar2, true)
            holder.setVisible(R.id.lv_bar1, true)
        }
    }
}
