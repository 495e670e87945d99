/*
 * Lists NetworkInfo2 networks in item_wifi_list rows. Tapping the whole row opens
 * WifiDetailActivity with that network and the fragment, while btn_connect is registered as a
 * child click target for the host to handle. A connected network shows the connected text in both
 * the subtitle and the button, the main colour and the plain wifi icon. Other networks show a
 * connect button, a subtitle chosen by the constructor's type and an icon chosen by signal level.
 */
package com.garnonex.status

import android.app.Activity
import android.widget.TextView
import app.settings.threshold.request.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnonex.status.R
import com.lorvono.phone.app.ui.WifiConnectFragment
import com.lorvono.phone.app.ui.WifiDetailActivity
import com.network.wifi.entity.NetworkInfo2

class WifiListAdapter(val activity: Activity, val type: Int, val wifiFragment: WifiConnectFragment) :
    BaseQuickAdapter<NetworkInfo2, BaseViewHolder>(R.layout.item_wifi_list) {
    init {
        addChildClickViewIds(R.id.btn_connect)
    }

    override fun convert(holder: BaseViewHolder, item: NetworkInfo2) {
        holder.setText(R.id.tv_wifi_name, item.ssid)
        // A new listener is set on every bind, so the captured item matches the row's current
        // data.
        holder.itemView.setOnClickListener {
            WifiDetailActivity.start(activity, item, wifiFragment)
        }
        var btn_connect = holder.getView<TextView>(R.id.btn_connect)
        if (item.isConnected) {
            holder.setText(R.id.tv_content, "已连接")
            holder.setTextColor(R.id.tv_wifi_name, context.getColor(R.color.color_mainView))
            ImageLoader.with(context).load(R.mipmap.wifi)
                .into(holder.getView(R.id.iv_wifi))
            btn_connect.setText("已连接")
            btn_connect.setBackgroundResource(R.drawable.shape_mainview_bg)

        } else {
            // Type 1 shows the previously-connected hint and type 2 the password-required hint.
            // Any other type leaves tv_content with the previous bind's text.
            when (type) {
                1 -> {
                    holder.setText(R.id.tv_content, "你曾经成功连过")
                }
                2 -> {
                    holder.setText(R.id.tv_content, "需要密码")
                }
            }
            btn_connect.setText("连接")
            btn_connect.setBackgroundResource(R.drawable.shape_wifi_connect_bg)
            // The name colour is reset here because the connected branch changes it and rows are
            // recycled.
            holder.setTextColor(R.id.tv_wifi_name, context.getColor(R.color.color_dark))

            // Levels 0 and 1 load the weakest icon. Any other level leaves iv_wifi with the image
            // from the row's last bind.
            when (item.signalLevel) {
                4 -> {
                    ImageLoader.with(context).load(R.mipmap.wifi4)
                        .into(holder.getView(R.id.iv_wifi))
                }
                3 -> {
                    ImageLoader.with(context).load(R.mipmap.wifi3)
                        .into(holder.getView(R.id.iv_wifi))
                }
                2 -> {
                    ImageLoader.with(context).load(R.mipmap.wifi2)
                        .into(holder.getView(R.id.iv_wifi))
                }
                0, 1 -> {
                    ImageLoader.with(context).load(R.mipmap.wifi1)
                        .into(holder.getView(R.id.iv_wifi))
                }
            }
        }
    }
}
