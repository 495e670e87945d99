/*
 * Runs a staged cooling screen and then opens ResultActivity. initData picks the path: below 26
 * degrees, or within 30 minutes of the last full run, it shows the Lottie view and runs a 3-second
 * countdown that opens a result with type 0. Otherwise startAppScan shows icons and chains a
 * 2-second countdown into startCpuScan. startCpuScan then runs a 14-second countdown that ticks
 * through the list, saves the run time, returns code 301 and opens a result with type 1. All the
 * countdowns go through startCountdown, and the timer field holds the one currently running.
 */
package com.alvilia.ivuw.nfes.ncold

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cleaner.core.data.util.SpUtils as SPUtils
import common.core.ui.util.StatusBarHelper
import common.device.info.temperature.TemperatureManager
import common.data.service.status.model.StatusItem
import com.airbnb.lottie.LottieAnimationView
import com.js.wifi.brushcloud.R
import com.obreza.tldf.nncms.cwor.AnimatedNumberView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import java.util.Date

class CoolingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cooling
    }

    override fun initView() {

    }

    /**
     * Each startCountdown call replaces this. Chaining happens only in onFinish, so this field
     * holds the one countdown that may still be live.
     */
    private var timer: CountDownTimer? = null
    private var appIcons: MutableList<Drawable?> = mutableListOf()
    private val appAdapter by lazy { AppListAdapter(this) }
    private var coolingItems: MutableList<StatusItem?> = mutableListOf()
    private val cpuAdapter by lazy { CpuListAdapter(this) }
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setup(this,findViewById<RelativeLayout>(R.id.rl_cooling))
        // Read only on the warm branch. There it holds milliseconds elapsed since the time saved
        // when the 14-second run finished.
        var timeAgo = 0L
        if(TemperatureManager.getInstance().getTemperature()<26){
            findViewById<RelativeLayout>(R.id.al_scan).visibility=View.GONE
            findViewById<LottieAnimationView>(R.id.lav_cooling).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_one).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_cooling_two).visibility=View.VISIBLE
            startCountdown(3000, 1)
        }else{
            timeAgo=(Date().time - SPUtils.getLong("start_cooling_time"))
            // 1,800,000 ms is 30 minutes. A run saved 10 minutes ago takes the short path again,
            // even when the device is warm.
            if (timeAgo<1800000){
                findViewById<RelativeLayout>(R.id.al_scan).visibility=View.GONE
                findViewById<LottieAnimationView>(R.id.lav_cooling).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_cooling_one).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tv_cooling_two).visibility=View.VISIBLE
                startCountdown(3000, 1)
            }else{
                findViewById<RelativeLayout>(R.id.al_scan).visibility=View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lav_cooling).visibility=View.GONE
                findViewById<TextView>(R.id.tv_cooling_one).visibility=View.GONE
                findViewById<TextView>(R.id.tv_cooling_two).visibility=View.GONE
                startAppScan()
            }
        }

    }
    /**
     * mark selects the behaviour. With 2, ticks advance the CPU list and finishing opens result
     * type 1. With 3, finishing starts the CPU scan. Any other value opens result type 0.
     */
    private fun startCountdown(time: Long, mark:Int) {
        // Captured by the timer and reset on every call. It holds the percentage reached after the
        // 30% step.
        var progress = 30
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (mark == 2) {
                    // Integer seconds left turn into a rising list index. With 10,500 ms left, 14
                    // - 10 = 4. Index 3 shows 25% and index 6 shows 30%. Each index above 6 adds
                    // 10, so 7 gives 40% and 13 gives 100%, when each tick lands on a new index.
                    val i = 14 - (millisUntilFinished / 1000).toInt()
                    // Keeps the index inside the 14 items added by startCpuScan. That list must be
                    // filled before a mark-2 countdown starts.
                    if (i < 14) {
                        coolingItems[i]!!.setChecked(true)
                        cpuAdapter.notifyItemChanged(i)
                        findViewById<RecyclerView>(R.id.ry_phone_cpu).smoothScrollToPosition(i)
                        if (i == 3) {
                            findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("25%")
                        } else if (i == 6) {
                            findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("30%")
                        } else if (i > 6) {
                            progress += 10
                            findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("${progress}%")
                        }
                    }
                }
            }
            override fun onFinish() {
                // Stops a countdown that ends while the screen is closing from opening another
                // screen.
                if (isFinishing) return
                when (mark) {
                    2 -> {
                        // Saving this time lets initData pick the short path for the next 30
                        // minutes.
                        SPUtils.putLong("start_cooling_time",System.currentTimeMillis())
                        setResult(301, Intent())
                        startActivity(
                            Intent(this@CoolingActivity, ResultActivity::class.java).putExtra(
                                "type",
                                1
                            )
                        )
                        finish()
                    }
                    3 -> {
                        // The app scan ends here and hands off to the CPU list with its own
                        // 14-second countdown.
                        startCpuScan()
                    }
                    else -> {
                        startActivity(
                            Intent(this@CoolingActivity, ResultActivity::class.java).putExtra(
                                "type",
                                0
                            )
                        )
                        finish()
                    }
                }
            }
        }
        timer!!.start()
    }

    /**
     * Runs on the calling thread. It loads icons of non-system installed packages until 24 are
     * listed, then updates the tip and progress and starts the 2-second countdown.
     */
    private fun startAppScan() {
        findViewById<TextView>(R.id.tv_scan_tip).text = "正在扫描中"
        val ry_app = findViewById<RecyclerView>(R.id.ry_app)
        ry_app.adapter = appAdapter
        appAdapter.setItems(appIcons)
        val packManager = packageManager
        val installedPackages = packManager.getInstalledPackages(0)
        for (i in installedPackages.indices) {
            val appInfo = installedPackages[i]!!.applicationInfo
            // 跳过系统应用
            if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM !== 0) continue
            val icon = appInfo.loadIcon(packManager)
            // Checked after the icon is loaded, so the loop stops once the list holds 24 icons.
            if (appIcons.size == 24) break
            appIcons.add(icon)
            appAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_scan_tip).text = "正在清理运行程序"
        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).setText("20%")
        startCountdown(2000, 3)
    }

    private fun startCpuScan() {
        findViewById<TextView>(R.id.tv_scan_tip).text = "手机CPU硬件降温"
        findViewById<RecyclerView>(R.id.ry_app).visibility=View.GONE
        findViewById<RecyclerView>(R.id.ry_phone_cpu).visibility=View.VISIBLE
        // Only the first entry starts checked. Ticks check the others by index, so these 14
        // entries match the 14-second countdown.
        coolingItems.add(StatusItem("正在初始化手机内存控制程序", true))
        coolingItems.add(StatusItem("正在进行手机内存检测", false))
        coolingItems.add(StatusItem("The program began to work", false))
        coolingItems.add(StatusItem("phone menory performance test", false))
        coolingItems.add(StatusItem("Memory framents are finishing", false))
        coolingItems.add(StatusItem("Adjusting performance", false))
        coolingItems.add(StatusItem("Re acquisition memory data", false))
        coolingItems.add(StatusItem("正在初始化显示芯片散热程序", false))
        coolingItems.add(StatusItem("正在进行显示芯片检测", false))
        coolingItems.add(StatusItem("Display chip proofreading", false))
        coolingItems.add(StatusItem("Display chip performance test", false))
        coolingItems.add(StatusItem("Test are intelligent", false))
        coolingItems.add(StatusItem("The intelligent control", false))
        coolingItems.add(StatusItem("Re read the display chip data", false))
        findViewById<RecyclerView>(R.id.ry_phone_cpu).adapter = cpuAdapter
        cpuAdapter.setItems(coolingItems)
        startCountdown(14000, 2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown still running goes with the screen, so it opens no result afterwards.
        timer?.cancel()
    }

    /**
     * Left empty, so Back does nothing. The screen closes only through the finish calls in
     * onFinish.
     */
    override fun onBackPressed() {
    }
}
