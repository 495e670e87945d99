/*
 * Shows a battery screen driven by two LiveData streams from BatteryViewModel, and draws a
 * one-month calendar grid. Battery levels update the percent text and progress view and are cached
 * in percent. Charge states read that cached level to choose the time text. Either stream can
 * arrive first, so a changed level re-posts the latest charge state and the time text is
 * recomputed with the new level.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnonex.status.NumberAdapter
import com.js.wifi.brushcloud.R
import com.obreza.tldf.nncms.cwor.BatteryProgressView
import com.dalvobex.afm.viewmodel.BatteryViewModel
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import cleaner.core.data.util.put
import common.core.ui.util.StatusBarHelper
import cleaner.core.data.util.ChargeHistory
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt

class ChargeHealthActivity : BaseActivity() {
    /**
     * 所在视图
     */
    override fun getLayoutId(): Int
        = R.layout.activity_charge_health
    /**
     * 数据的初始化, 特别地, 如果存在耗时操作, 建议写在子线程
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setup(this, findViewById<ConstraintLayout>(R.id.rl_top))
        StatusBarHelper.attach(this)
        put("isFirst1", true)
        val modList = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        //实时监控充电状态
        modList.chargeState.observe(this, { state ->
            charging = state.charging
            // The time estimate assumes ten minutes per percent point. It uses the last level seen
            // from batteryStatus, and is shown again when a new level comes. A full battery shows
            // the same text whether charging or not.
            if (charging) {
                if (percent == 100) {
                    findViewById<TextView>(R.id.tv_time).setText("已充满")
                } else {
                    // Example: at 95 percent the remaining 5 points give 5 * 10 / 60 ≈ 0.83 hours,
                    // shown as 0小时50分钟.
                    findViewById<TextView>(R.id.tv_time).setText("预计需要" + formatDuration((100 - percent) * 10f / 60) + "充满")
                }
            } else {
                if (percent == 100) {
                    findViewById<TextView>(R.id.tv_time).setText("已充满")
                } else {
                    findViewById<TextView>(R.id.tv_time).setText("预计可用" + formatDuration(percent * 10f / 60))
                }
            }
        })
        modList.batteryStatus.observe(this, { status ->
            if (percent != status.level) {
                percent = status.level
                findViewById<TextView>(R.id.tv_percent).setText("" + percent + "%")
                findViewById<BatteryProgressView>(R.id.battery3).setProgress(percent)
                // A charge state that came before this level is shown again with it.
                modList.chargeState.value?.let { modList.chargeState.value = it }
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        findViewById<RecyclerView>(R.id.recycle_view).setLayoutManager(GridLayoutManager(this, 7))
        val adapter = NumberAdapter()
        findViewById<RecyclerView>(R.id.recycle_view).setAdapter(adapter)
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        val currentMonth = calendar[Calendar.MONTH]
        // MONTH is zero-based, hence the +1. The day count is the size of the whole charge
        // history, and this code applies no month filter to it.
        findViewById<TextView>(R.id.tv_month).setText((currentMonth+1).toString() + "月健康充电"+ChargeHistory.getHistory().size+"天")
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)//最大天数
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val firstDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val list: MutableList<Int> = mutableListOf()
        //月初之前的空白占位
        for (i in 0..firstDayOfWeek-1) {
            if (i > 0) {
                list.add(-1)
            }
        }
        for (i in 1..maxDay) {
            list.add(i)
        }
        adapter.setList(list)
    }
    /**
     * 用于初始化控件, 包括设置OnClickListener、OnItemClickListener等
     */
    override fun initView() {

    }

    /**
     * -1 marks that no level has been received yet, and no real level equals it, so the first
     * status always updates the views.
     */
    private var percent = -1
    private var charging = false
    /**
     * Splits fractional hours into whole hours and rounded minutes: 2.5 gives 2小时30分钟. min holds
     * the whole hours, so time - min is the fraction.
     */
    private fun formatDuration(time: Float): String {
        val hour = time.toInt()
        val min = hour
        return "" + abs(hour) + "小时" + abs(((time - min) * 60).roundToInt()) + "分钟"
    }
}
