/*
 * Binds AppInfo entries, imported here as IconOption, into item_icon_option rows with a checkbox
 * image, label and icon. Taps on the checkbox go through ViewHelper to the optional onItemClick
 * callback, which receives the row position and the item. The adapter itself never flips isSelect.
 */
package com.garnonex.status

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import common.core.ui.util.ViewHelper as ClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnonex.status.R
import com.ralrolix.andn.vnxm.AppInfo as IconOption

class IconOptionAdapter(context: Context) :
    BaseQuickAdapter<IconOption, BaseViewHolder>(R.layout.item_icon_option) {
    var onItemClick: ((Int, IconOption) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: IconOption) {
        var im_select = holder.getView<AppCompatImageView>(R.id.im_select)
        var im_icon = holder.getView<AppCompatImageView>(R.id.im_icon)
        var tv_label = holder.getView<AppCompatTextView>(R.id.tv_label)

        if (item.isSelect) {
            im_select.setImageResource(R.mipmap.cb_a)
        } else {
            im_select.setImageResource(R.mipmap.cb_b)
        }
        // holder.adapterPosition is read when the tap happens rather than at bind time, so the
        // position passed matches the row's current place in the list.
        ClickUtil.setOnClick(im_select, object : ClickUtil.OnClickListener {
            override fun onClick() {
                onItemClick?.let {
                    it(holder.adapterPosition, item)
                }
            }
        })
        tv_label.setText(item.label)
        im_icon.setImageDrawable(item.icon)
    }
}
