/*
 * Shows integers in item_number cells. Items are typed Any, but convert casts each one to Int, so
 * any other element type throws ClassCastException. A cell gets the main colour and a star when
 * ChargeHistory.hasHistoryOn reports history for that number, and is grey with no star otherwise.
 */
package com.garnonex.status

import android.view.View
import android.widget.ImageView
import cleaner.core.data.util.ChargeHistory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnonex.status.R

class NumberAdapter() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_number) {
    override fun convert(holder: BaseViewHolder, item: Any) {
            bindNumber(holder,item as Int)

    }

    fun bindNumber(holder: BaseViewHolder,size: Int) {
        // A value of -1 is a blank cell: no number and no star.
        if (size == -1){
            holder.setText(R.id.tv_name, "")
            holder.getView<ImageView>(R.id.img_star).setVisibility(View.INVISIBLE)
            return
        }
        holder.setText(R.id.tv_name, size.toString())
        // Both branches set the colour and the star visibility, so a recycled cell never keeps the
        // other state.
        if (ChargeHistory.hasHistoryOn(size)) {
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.color_mainView))
            holder.getView<ImageView>(R.id.img_star).setVisibility(View.VISIBLE)
        } else {
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.color_gray))
            holder.getView<ImageView>(R.id.img_star).setVisibility(View.INVISIBLE)

        }
    }
}
