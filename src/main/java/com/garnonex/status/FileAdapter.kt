/*
 * Binds FileItem rows whose icon and subtitle depend on the adapter-wide type field, which is read
 * on every bind. Modes 1 and 4 show the item's own drawable. Mode 2 falls back from that drawable
 * to an icon scanned from the file path and then to a stock APK icon. Mode 3 branches again on the
 * item's own type to load thumbnails or fixed icons. The divider, selection checkbox and label are
 * bound the same way in every mode.
 */
package com.garnonex.status

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.settings.threshold.request.ImageLoader
import cleaner.core.data.util.AppScanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnonex.status.R
import com.ralrolix.andn.vnxm.FileItem

/**
 * Rows are item_file. type selects how icons and subtitles are bound and must be set before the
 * rows are bound.
 */
class FileAdapter protected constructor() :
    BaseQuickAdapter<FileItem, BaseViewHolder>(R.layout.item_file, null) {
    var type = 0
    override fun convert(holder: BaseViewHolder, item: FileItem) {
        var tv_line = holder.getView<TextView>(R.id.tv_line)
        // The divider under the last row is hidden. For example, with 5 items only position 4 gets
        // INVISIBLE, which keeps the divider's layout space.
        if (holder.adapterPosition == data.size - 1) {
            tv_line.setVisibility(View.INVISIBLE)
        } else {
            tv_line.setVisibility(View.VISIBLE)
        }

        var im_icon = holder.getView<ImageView>(R.id.im_icon)
        when (type) {
            1 -> {
                im_icon.setImageDrawable(item.drawable)
                holder.setText(R.id.tv_sub_content, "建议清理")
            }
            2 -> {
                if (item.drawable!= null){
                    im_icon.setImageDrawable(item.drawable)
                }else{
                    // Only reached when the item carries no drawable. If AppScanner also returns
                    // null, the bundled APK icon is used.
                    var drawable = AppScanner.getIcon(context, item.path)
                    if (drawable != null){
                        im_icon.setImageDrawable(drawable)
                    }else{
                        im_icon.setImageResource(R.mipmap.small_icon_apk)
                    }
                }
                holder.setText(R.id.tv_sub_content, "建议清理")
            }
            3 -> {
                // Item types 2 and 3 load the file at path as a centre-cropped thumbnail, with a
                // matching default image while loading and on error. Type 1 uses the APK icon
                // fallback, and 4 and 5 use fixed pdf and zip icons. Any other item type leaves
                // icon and subtitle as the last bind set them.
                when (item.type) {
                    2 -> {
                        ImageLoader.with(context).loadPath(item.path).placeholder(R.mipmap.default_image).error(R.mipmap.default_image)
                            .centerCrop().into(im_icon)
                        holder.setText(R.id.tv_sub_content, "图片")
                    }
                    3 -> {
                        ImageLoader.with(context).loadPath(item.path).placeholder(R.mipmap.default_video).error(R.mipmap.default_video).centerCrop().into(im_icon)
                        holder.setText(R.id.tv_sub_content, "视频")
                    }
                    1 -> {
                        if (item.drawable!= null){
                            im_icon.setImageDrawable(item.drawable)
                        }else{
                            var drawable = AppScanner.getIcon(context, item.path)
                            if (drawable != null){
                                im_icon.setImageDrawable(drawable)
                            }else{
                                im_icon.setImageResource(R.mipmap.small_icon_apk)
                            }
                        }
                        holder.setText(R.id.tv_sub_content, "建议清理")

                    }
                    5 -> {
                        im_icon.setImageResource(R.mipmap.default_zip)
                        holder.setText(R.id.tv_sub_content, "zip")

                    }
                    4 -> {
                        im_icon.setImageResource(R.mipmap.default_pdf)
                        holder.setText(R.id.tv_sub_content, "pdf")

                    }
                }
            }
            4 -> {
                im_icon.setImageDrawable(item.drawable)
                holder.setText(R.id.tv_sub_content, "建议清理")
            }
        }

        // The checkbox is redrawn from isSelect on each bind, so toggling a row needs the item
        // changed and that row rebound.
        holder.getView<ImageView>(R.id.im_select).setImageResource(if (item.isSelect) R.mipmap.cb_a else R.mipmap.cb_b)
        holder.setText(R.id.tv_label, item.name)

    }
}
