/*
 * Runs a simulated three-step security check whose progress is driven by a timer. Tapping the
 * start button calls startDetection through the loadGGIn callback. startDetection resets all three
 * rows to their pending state and starts a one-second Rx timer on the main thread, which marks
 * each row done in turn. The button label acts as the run state: clicks are ignored while the busy
 * label is shown. The timer is kept in timerDisposable so it can be cancelled on back press and on
 * destroy.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import android.view.View
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.umeng.analytics.MobclickAgent
import app.ads.permission.ext.loadGGIn
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ToastUtils
import common.core.ui.util.ViewHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_security_check.*
import java.util.concurrent.TimeUnit

class SecurityCheckActivity : BaseActivity() {

    override fun initView() {}

    override fun onBackPressed() {
        timerDisposable?.dispose()
        super.onBackPressed()
    }

    fun initViews() {}

    override fun initData(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"aqtest")

        // Applies the status bar handling to the top container.
        StatusBarHelper.applyTo(this, rl_main_top)

        ViewHelper.bindClick(iv_back, object : ViewHelper.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        ViewHelper.bindClick(tv_start, object : ViewHelper.OnClickListener {
            override fun onClick() {
                // The button text is the only run-state flag, so these two labels must stay
                // identical to the ones set in startDetection and doOnComplete, or the check can
                // never start.
                if (tv_start.text.toString() == "开始检测" || tv_start.text.toString() == "再次检测") {
                    loadGGIn { startDetection() }
                } else {
                    // Shown when tapped while the busy label set by startDetection is displayed.
                    ToastUtils.show("正在检测中...")
                }
            }
        })
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_security_check
    }

    /**
     * Holds the running timer so it can be disposed on exit. It is public and nullable and stays
     * null until the first run.
     */
    var timerDisposable : Disposable? = null


    private fun startDetection() {
        // Setting the busy label first makes the click guard reject repeated taps while the timer
        // runs.
        tv_start.text = "检测中"
        tv_progress_name_1.text = "待检查"
        tv_progress_name_2.text = "待检查"
        tv_progress_name_3.text = "待检查"

        // Clears the done icons and spinners left by an earlier run, so a rerun starts from the
        // pending state.
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE

        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE

        // Ticks 0..6 once per second: step 1 finishes at tick 2, step 2 at tick 4, step 3 on completion
        timerDisposable = Observable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext({
                when (it) {
                    // The first tick fires with no delay, so tick 2 arrives about two seconds
                    // after the start.
                    2L -> {
                        tv_progress_name_1.text = "安全"
                        iv_progress_complate_1.visibility = View.VISIBLE
                        progressbar_1.visibility = View.GONE
                    }
                    4L -> {
                        tv_progress_name_2.text = "安全"
                        iv_progress_complate_2.visibility = View.VISIBLE
                        progressbar_2.visibility = View.GONE
                    }
                }
            })
            .doOnComplete({
                // Restores an accepted label, which lets the click guard start another run.
                tv_start.text = "再次检测"
                tv_progress_name_3.text = "安全"
                iv_progress_complate_3.visibility = View.VISIBLE
                progressbar_3.visibility = View.GONE
            })
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so the callbacks do not touch views after the activity is destroyed.
        timerDisposable?.dispose()
    }
}
