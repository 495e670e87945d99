package com.alvilia.ivuw.nfes.ncold

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.js.wifi.brushcloud.R

import app.settings.threshold.request.ImageLoader

/**
 * Binds each Drawable to the iv_icon view of one item_backgroud_layout row, using the context
 * of its list.
 */
class AppListAdapter(mcontext: Context) :
    BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.item_backgroud_layout) {

    @Suppress("UNCHECKED_CAST")
    fun setItems(items: MutableList<Drawable?>) = setNewInstance(items as MutableList<Drawable>)

    /**
     * Runs each time a row is bound or rebound, so the item is loaded again into the reused
     * iv_icon view.
     */
    public override fun convert(holder: BaseViewHolder, item: Drawable) {
        // The Drawable object itself is the load source, so no URL or resource id is resolved
        // here.
        ImageLoader.with(context)
            .load(item)
            .into(holder.getView<ImageView>(R.id.iv_icon))
    }
}
