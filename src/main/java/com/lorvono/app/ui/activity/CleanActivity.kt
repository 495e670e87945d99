/*
 * Shows cleanup statistics read from CleanStatistics: three progress bars for system,
 * install-package and memory usage, today's released size, and a five-day line chart. The bars are
 * scaled against the largest of the three usage figures. initData sets up the status bar and binds
 * the close and settings buttons, while initView fills every view. onNewIntent reruns initView.
 * The settings button opens a time picker whose choice is saved as the auto-clean interval and
 * announced over EventBus when auto-clean is on.
 */
package com.lorvono.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.base.util.DateUtil
import cleaner.core.data.util.CleanStatistics
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ViewHelper as ViewClicks
import cleaner.core.data.util.getBoolean
import cleaner.core.data.util.putLong
import app.cleaner.dialog.ui.TimePickerDialog
import cleanup.memory.core.util.formatSizeNumber
import cleanup.memory.core.util.formatSizeUnit
import cleanup.memory.core.util.formatSize as formetFileSize
import app.ui.view.chart.line.render.ChartBean
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.ralrolix.andn.vnxm.TimeRecord
import com.js.wifi.brushcloud.R
import kotlinx.android.synthetic.main.activity_clean.*
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

class CleanActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_clean
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        val id = view?.id
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Rerunning initView refreshes all figures and the chart when this existing instance
        // receives a new intent.
        initView()
    }

    /**
     * Each bar is that usage divided by the largest of the three, times 100, so the biggest
     * category reads 100; usages 50, 100 and 25 give 50, 100 and 25. If all three are zero,
     * 0.0/0.0 is NaN, and toInt() turns that into 0.
     */
    override fun initView() {
        // 计算最大值(用于显示百分比)
        val max = getMax(CleanStatistics.getUsage(0), CleanStatistics.getUsage(1), CleanStatistics.getUsage(2))
        // 更新大小的显示效果
        pb_system.progress = (CleanStatistics.getUsage(0) / max * 100).toInt()
        pb_install_package.progress = (CleanStatistics.getUsage(1) / max * 100).toInt()
        pb_memory.progress = (CleanStatistics.getUsage(2) / max * 100).toInt()
        loadChartData()
        // 今天已经释放
        number.text = formatSizeNumber(CleanStatistics.getTotal(0).toLong())
        // The same getTotal(0) size is split into a number part and a unit part, each shown in its
        // own view.
        tv_unit.text = formatSizeUnit(CleanStatistics.getTotal(0).toLong())
        // 累计清理,日期+累计释放大小
        tv_clean_number.text = DateUtil.getBeforeDayMd(0, "MM月dd日")+"累计释放：" + formetFileSize(CleanStatistics.getTotal(0).toLong())
        // 系统级：0 安装包：1 内存：2
        system_number.text = formetFileSize(CleanStatistics.getUsage(0).toLong())// 系统级
        install_package_number.text = formetFileSize(CleanStatistics.getUsage(1).toLong())// 安装包
        memory_number.text = formetFileSize(CleanStatistics.getUsage(2).toLong())// 内存
    }

    /**
     * The close button goes through onBackPressed, so it behaves like the system back key.
     */
    fun bindClickListeners() {
        ViewClicks.bind(im_finish, object : ViewClicks.Action {
            override fun execute() {
                onBackPressed()
            }
        })
        ViewClicks.bind(im_setting, object : ViewClicks.Action {
            override fun execute() {

                showAutoCleanDialog()

            }
        })
    }
    /**
     * The five points run from oldest to newest, four days ago to today. Each point uses one day
     * offset for its MM-dd label, its BigDecimal value from getTotal and its formatted size text,
     * which keeps labels and values aligned.
     */
    fun loadChartData() {
        val waterList = ArrayList<ChartBean>()
        // 4天前
        waterList.add(ChartBean(DateUtil.getBeforeDayMd(4, "MM-dd"), BigDecimal(CleanStatistics.getTotal(4)), formetFileSize(CleanStatistics.getTotal(4).toLong())))
        // 3天前
        waterList.add(ChartBean(DateUtil.getBeforeDayMd(3, "MM-dd"), BigDecimal(CleanStatistics.getTotal(3)), formetFileSize(CleanStatistics.getTotal(3).toLong())))
         // 2天前
        waterList.add(ChartBean(DateUtil.getBeforeDayMd(2, "MM-dd"), BigDecimal(CleanStatistics.getTotal(2)), formetFileSize(CleanStatistics.getTotal(2).toLong())))
         // 1天前
        waterList.add(ChartBean(DateUtil.getBeforeDayMd(1, "MM-dd"), BigDecimal(CleanStatistics.getTotal(1)), formetFileSize(CleanStatistics.getTotal(1).toLong())))
         // 当前日期
        waterList.add(ChartBean(DateUtil.getBeforeDayMd(0, "MM-dd"), BigDecimal(CleanStatistics.getTotal(0)), formetFileSize(CleanStatistics.getTotal(0).toLong())))
        lineChartView.mData = waterList
    }
    fun showAutoCleanDialog() {
        TimePickerDialog(this).apply {
            setOnClickListen(object : TimePickerDialog.ClickListener {
                override fun onSelected(duration: Long) {
                    // The chosen duration is saved whatever the switch state. A TimeRecord is
                    // posted to the default EventBus only when autoCleanIsOpen is true.
                    putLong("autoCleanTime", duration)
                    val autoCleanIsOpen = getBoolean("autoCleanIsOpen")
                    if (autoCleanIsOpen)
                        EventBus.getDefault().post(TimeRecord(duration))

                }
            })
        }.show()
    }
    override fun initData(savedInstanceState: Bundle?) {
        // Status bar handling is applied to rl_waste with light mode turned off before the buttons
        // are bound.
        StatusBarHelper.adjustLayout(this, rl_waste)
        StatusBarHelper.setLightMode(this, false)
        bindClickListeners()
    }

    // 三个值中的最大值
    fun getMax(first: Double, second: Double, third: Double): Double {
        // Strict > comparisons keep the earlier argument on ties; (2.0, 5.0, 3.0) gives 5.0.
        var max = first
        if (second > max) {
            max = second
        }
        return if (third > max) third else max
    }

}
