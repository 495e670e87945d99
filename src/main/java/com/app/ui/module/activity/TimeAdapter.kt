package com.app.ui.module.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.js.wifi.brushcloud.R
import common.data.model.entity.item.ChoiceItem

/** A picker list: each choice's label, and a mark on the chosen one. */
class TimeAdapter(private val label: (Int) -> String = { "${it}s" }) :
    BaseQuickAdapter<ChoiceItem, BaseViewHolder>(R.layout.item_time) {
    // The label defaults to seconds, so a time of 30 shows as "30s".
    override fun convert(holder: BaseViewHolder, item: ChoiceItem) {
        holder.setText(R.id.tv_time_label, label(item.time))
        holder.setVisible(R.id.iv_time_selected, item.isSelected)
    }
}
