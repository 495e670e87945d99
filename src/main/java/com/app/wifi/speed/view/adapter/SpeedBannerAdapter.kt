/*
 * Drives a home-screen banner carousel in which each slide's layout is chosen by its item's
 * viewType (1 to 5): all types inflate the same card layout, and onBindView switches the
 * background, visible widgets and button label per type. Slide 1 also shows the current Wi-Fi SSID
 * and the first stored speed result. Button taps are forwarded to onItemClick with the slide's
 * view type, and the refresh helpers defer RecyclerView notifications by posting them.
 */
package com.app.wifi.speed.view.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrolix.andn.vnxm.ImageSlotItem
import com.obreza.tldf.nncms.cwor.AnimatedNumberView
import com.lorvono.phone.app.ui.WifiDetailActivity
import com.youth.banner.adapter.BannerAdapter
import utils.AdLoaderKt.TextColors.applyTextColor
import speedtest.core.record.store.result.SpeedResultStore.execute

class SpeedBannerAdapter(imageUrls: List<ImageSlotItem>):
    BannerAdapter<ImageSlotItem, SpeedBannerAdapter.BannerViewHolder>(imageUrls) {

    //    用于外部监控banner的点击
    var onItemClick: ((Int) -> Unit)? = null

    /**
     * getRealData maps the banner's adapter position to the underlying list item, so the view type
     * comes from the data, not the position. RecyclerView pools holders by this type, so a holder
     * bound as type 1 is never reused for types 2 to 5, and each branch need not undo another's
     * visibility changes.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).viewType
    }

    // 更新单个 item 的数据
    fun refreshItem(position: Int) {
        // Posting defers the notify to a later message on the calling thread's looper, so it does
        // not run during the current layout or scroll pass; the no-arg Handler needs a thread with
        // a Looper.
        Handler().post { notifyItemChanged(position) }

    }

    // 通知数据集发生变化
    fun notifyDataChanged() {
        Handler().post { notifyDataSetChanged() }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindView(
        holder: BannerViewHolder,
        data: ImageSlotItem,
        position: Int,
        size: Int
    ) {
        // A viewType outside 1 to 5 matches no branch, leaving the inflated defaults with only the
        // click listener attached.
        when (holder.itemViewType) {
            1 -> {
                // 设置背景
                holder.llAll.setBackgroundResource(R.mipmap.bg_home_card_1)
                // 显示 Wifi 名称
                holder.tvWifiName.visibility = View.VISIBLE
                // Both a null wifiInfo and an empty SSID fall back to the placeholder text, so the
                // later !! only runs once the SSID is known non-empty.
                if (WifiDetailActivity.launcher.wifiInfo?.ssid.isNullOrEmpty()) {
                    holder.tvWifiName.text = "未知"
                } else {
                    holder.tvWifiName.text = WifiDetailActivity.launcher.wifiInfo!!.ssid
                }
                // 设置模拟参数
                val results = execute.results
                // Only the first stored result is shown; for example, a null or empty list shows
                // "0.00", while a list whose first value is "85.3" shows "85.3".
                if (results.isNullOrEmpty()) {
                    holder.tvParameter.text = "0.00"
                } else {
                    holder.tvParameter.text = results[0].value
                }
                // 显示参数
                holder.parameterAll.visibility = View.VISIBLE
                // 设置参数文字大小
                holder.tvParameter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f)
                // 设置参数文字颜色
                holder.tvParameter.applyTextColor(R.color.banner_text)
                // 不显示单位
                holder.tvUnitGb.visibility = View.GONE
                // 不显示单位
                holder.tvUnitFen.visibility = View.GONE
                // 设置速度文字
                holder.tvUnitSpeed.text = "Mbps"
                // 设置速度文字大小
                holder.tvUnitSpeed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                // 设置速度文字颜色
                holder.tvUnitSpeed.applyTextColor(R.color.banner_text)
                // 设置开始 按钮文字
                holder.tvButton.text = "开始测速"
            }

            // Types 2 to 5 differ only in background and button label; each hides the name,
            // parameter block and speed unit.
            2 -> {
                // 设置背景
                holder.llAll.setBackgroundResource(R.mipmap.bg_home_card_2)
                // 隐藏 Wifi 名称
                holder.tvWifiName.visibility = View.GONE

                // 隐藏模拟参数
                holder.parameterAll.visibility = View.GONE
                // 隐藏速度
                holder.tvUnitSpeed.visibility = View.GONE

                // 设置开始 按钮文字
                holder.tvButton.text = "开始测试"
            }

            3 -> {
                // 设置背景
                holder.llAll.setBackgroundResource(R.mipmap.bg_home_card_3)
                // 隐藏 Wifi 名称
                holder.tvWifiName.visibility = View.GONE
                // 隐藏模拟参数
                holder.parameterAll.visibility = View.GONE
                // 隐藏速度
                holder.tvUnitSpeed.visibility = View.GONE
                // 设置开始 按钮文字
                holder.tvButton.text = "开始模拟"
            }

            4 -> {
                // 设置背景
                holder.llAll.setBackgroundResource(R.mipmap.bg_home_card_4)
                // 隐藏 Wifi 名称
                holder.tvWifiName.visibility = View.GONE

                // 隐藏模拟参数
                holder.parameterAll.visibility = View.GONE
                // 隐藏速度
                holder.tvUnitSpeed.visibility = View.GONE

                // 设置开始 按钮文字
                holder.tvButton.text = "立即使用"
            }

            5 -> {
            // 设置背景
            holder.llAll.setBackgroundResource(R.mipmap.bg_home_card_5)
            // 隐藏 Wifi 名称
            holder.tvWifiName.visibility = View.GONE

            // 隐藏模拟参数
            holder.parameterAll.visibility = View.GONE
            // 隐藏速度
            holder.tvUnitSpeed.visibility = View.GONE

            // 设置开始 按钮文字
            holder.tvButton.text = "开始加速"
        }
        }
        // button  点击事件
        holder.tvButton.setOnClickListener {
            // The callback receives the view type (1 to 5), not the adapter position, so listeners
            // branch on slide kind; it is read at tap time, so a callback set after binding still
            // fires.
            onItemClick?.invoke(holder.itemViewType)
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself; parent only
        // supplies layout params.
        val inflate = LayoutInflater.from(parent?.context).inflate(R.layout.item_speed_banner,parent,false)
        return BannerViewHolder(inflate)
    }


    /**
     * Looks up every card widget once per inflated view so that rebinding only changes properties
     * without repeating findViewById.
     */
    class BannerViewHolder(view: View): RecyclerView.ViewHolder(view){

        val llAll: LinearLayout = itemView.findViewById(R.id.ll_home_banner_all)
        val tvWifiName: TextView = itemView.findViewById(R.id.tv_home_banner_wifi_name)
        val parameterAll: RelativeLayout = itemView.findViewById(R.id.rl_home_banner_parameter)
        /**
         * This lookup must resolve to an AnimatedNumberView in the layout, or the cast fails when
         * the holder is created.
         */
        val tvParameter: AnimatedNumberView = itemView.findViewById(R.id.tv_home_banner_parameter)
        val tvUnitGb: TextView = itemView.findViewById(R.id.tv_unit_gb)
        val tvUnitFen: TextView = itemView.findViewById(R.id.tv_unit_fen)
        val tvUnitSpeed: TextView = itemView.findViewById(R.id.tv_unit_speed)
        val tvButton: TextView = itemView.findViewById(R.id.tv_home_banner_button)

    }
}
