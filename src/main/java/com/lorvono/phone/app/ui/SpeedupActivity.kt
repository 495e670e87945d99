/*
 * Runs a timed speed-up screen: an animated counter goes from 0 to 100 percent while an Rx
 * interval counts down. On completion the screen hides the stop text, lowers dashCount in
 * SpeedDataSource, records the current time under speed_time and opens ResultActivity. The top bar
 * and the stop text both go through onBackPressed, which disposes the countdown before leaving.
 * onPause also disposes it and finishes, so the result page opens only while this screen stays in
 * front.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R
import com.obreza.tldf.nncms.cwor.AnimatedNumberView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ViewHelper as BackHelper
import cleaner.core.data.util.put
import shared.data.source.local.SpeedDataSource
import navigation.android.ktx.intent.startActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class SpeedupActivity : BaseActivity() {

    /**
     * 所在视图
     */
    override fun getLayoutId(): Int
        = R.layout.activity_speedup

    /**
     * 用于初始化控件, 包括设置OnClickListener、OnItemClickListener等
     */
    override fun initView() {

    }


    /**
     * 数据的初始化, 特别地, 如果存在耗时操作, 建议写在子线程
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.init(this, findViewById<RelativeLayout>(R.id.rl_waste))
        BackHelper.listen(findViewById<RelativeLayout>(R.id.rl_waste), object : BackHelper.Listener {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        BackHelper.listen(findViewById<TextView>(R.id.tv_stop), object : BackHelper.Listener {
            override fun onTrigger() {
                onBackPressed()
            }
        })
        // nextInt(9) yields 0 to 8, so scanCount ranges from 3 to 11.
        scanCount = Random.nextInt(9) + 3
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setDuration(4000)
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setRange("0", "100")
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setPostfixString("%")
        startCountdown()
    }

    private var disposable: Disposable? = null
    override fun onBackPressed() {
        if (!exiting) {
            if (disposable != null) disposable!!.dispose()
            super.onBackPressed()
        }
    }

    /**
     * 开启计时
     */
    fun startCountdown() {
        // intervalRange emits 0 to 3 one second apart after a one-second delay, so completion
        // comes about four seconds in, matching the 4000 ms counter animation. observeOn puts
        // doOnComplete on the main thread, where it changes views and starts an activity.
        disposable = Observable.intervalRange(0L, 4L, 1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(NoOpConsumer)
                .doOnComplete {
                    findViewById<TextView>(R.id.tv_stop).setVisibility(View.GONE)
                    // Example: a count of 20 and a scanCount of 5 give a dashCount of 15.
                    SpeedDataSource.getInstance().dashCount = SpeedDataSource.getInstance().count - scanCount
                    put("speed_time", System.currentTimeMillis())
                    openResultPage()
                }
                .subscribe()
    }

    /**
     * 跳转到扫描结果页
     */
    private fun openResultPage() {
        startActivity(this, ResultActivity::class.java, "from_statu" to 3)
        exiting = false
        finish()
    }

    /**
     * This also runs when ResultActivity opens, and disposing a stream that has already completed
     * has no effect.
     */
    override fun onPause() {
        super.onPause()
        if (disposable != null) disposable!!.dispose()
        exiting = false
        finish()
    }

    private var exiting = false
    private var scanCount = 0

    private object NoOpConsumer : Consumer<Long> {
        override fun accept(t: Long?) {}

    }
}
