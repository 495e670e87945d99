/*
 * Runs a timed three-step optimize screen with a score, then opens ResultActivity. initData picks
 * the score: if a full run ended within ten minutes, it reuses the stored score and keeps it
 * fixed; otherwise it picks and stores a new one. startOptimizing drives an RxJava timer whose
 * ticks finish each step and call updateScore. When the timer completes, it records the run time
 * and calls openResult. Pausing or going back disposes the timer, so an interrupted run is never
 * recorded as complete.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R
import com.obreza.tldf.nncms.cwor.AnimatedNumberView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import common.core.ui.util.ViewHelper as ClickHelper
import cleaner.core.data.util.SpUtils as Prefs
import common.core.ui.util.StatusBarHelper
import io.reactivex.Observable
import navigation.activity.start.helper.Navigator

class OptimizeActivity : BaseActivity() {

    /**
     * Set once in initData; when true, updateScore leaves the stored score unchanged.
     */
    var recentlyOptimized: Boolean = false // check is optimize in last 10 min
    /**
     * Disposed in onPause and onBackPressed so no tick or completion callback touches views or
     * navigates after the user leaves.
     */
    var timerDisposable: Disposable? = null
    /**
     * A fresh run starts at 65..79 and gains three increments of 3..9, ending between 74 and 106;
     * for example, 70 + 5 + 4 + 8 = 87.
     */
    var score: Int = 0
    /**
     * onBackPressed acts only while this is false.
     */
    var leaving: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_optimize

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Stores the isFirst preference as true each time this screen opens.
        Prefs.put("isFirst", true)
        StatusBarHelper.setupTitleBar(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarHelper.setLightStatusBar(this, false)
        // Both the title bar and the stop text go through onBackPressed, so both also dispose the
        // timer.
        ClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickHelper.Callback {
            override fun onClick() {
                this@OptimizeActivity.onBackPressed()
            }

        })
        ClickHelper.bindClick(findViewById<TextView>(R.id.tv_stop), object : ClickHelper.Callback {
            override fun onClick() {
                this@OptimizeActivity.onBackPressed()
            }

        })
        // optimize recently
        if ((System.currentTimeMillis() - Prefs.getLong("clear_opt_time")) <= (10 * 60 * 1000)) {
            score = Prefs.getInt("clear_opt_score")
            recentlyOptimized = true
        } else {
            // nextInt(15) returns 0..14, giving 65..79; it is saved now so later increments build
            // on a stored value.
            score = Random.nextInt(15) + 65
            Prefs.put("clear_opt_score", score)
            recentlyOptimized = false
        }
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).setDuration(1500)
        // Counts up from 1 to the chosen score.
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).animateValue("1", score.toString())
        startOptimizing()
    }

    /**
     * Any pause, including the one caused by launching ResultActivity, ends this screen; an
     * interrupted run never reaches the line that writes clear_opt_time.
     */
    override fun onPause() {
        super.onPause()
        timerDisposable?.dispose()
        leaving = false
        finish()
    }

    override fun onBackPressed() {
        if (!leaving) {
            // Disposing before super prevents a pending completion from opening ResultActivity
            // after the user has backed out.
            timerDisposable?.dispose()
            super.onBackPressed()
        }
    }

    // start optimizing
    private fun startOptimizing() {
        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_3).text = "优化中"
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE

        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        // Emits 0..5 at 1 s through 6 s, then completes; observeOn moves the view updates onto the
        // main thread.
        timerDisposable = Observable.intervalRange(0, 6, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Tick 1 (at 2 s) finishes step 1 and tick 3 (at 4 s) finishes step 2; ticks
                    // 0, 2, 4 and 5 do nothing.
                    when (it) {
                        1L -> {
                            findViewById<TextView>(R.id.tv_progress_name_1).text = "优化完成"
                            findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                            updateScore()
                        }
                        3L -> {
                            findViewById<TextView>(R.id.tv_progress_name_2).text = "优化完成"
                            findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                            updateScore()
                        }
                    }
                }
                .doOnComplete({
                    // Runs right after tick 5, at about 6 s.
                    findViewById<TextView>(R.id.tv_progress_name_3).text = "优化完成"
                    findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                    updateScore()
                    // Only a completed run records the time that the ten-minute check in initData
                    // reads.
                    Prefs.put("clear_opt_time", System.currentTimeMillis())
                    findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                    openResult()
                }).subscribe()
    }

    private fun updateScore() {
        if (!recentlyOptimized) {
            // nextInt(7) + 3 gives 3..9; this sets the text directly without animating.
            score += Random.nextInt(7) + 3
            Prefs.put("clear_opt_score", score)
            findViewById<AnimatedNumberView>(R.id.tv_opt_score).text = score.toString()
        }
    }


    private fun openResult() {

        // from_statu 1 makes ResultActivity show the optimize-complete title.
        Navigator.open(this@OptimizeActivity, ResultActivity::class.java,
                Pair("from_statu", 1))

        leaving = false
        // Finishing here means back from the result screen does not return to this one.
        this@OptimizeActivity.finish()
    }

}
