/*
 * Runs a timed scan-then-clean screen. initData derives sizeMb from the repository's totalSize and
 * starts the number display, then startProgressAnimation marks rows done and raises the number
 * toward totalSize on an 800 ms tick. When that stream completes, tv_stop's text becomes "放心清理",
 * which lets its click open ConfirmDialog. Confirming runs startSlideAnimation, which slides four
 * rows off screen, zeroes the repository size and opens ResultActivity. Both streams share the one
 * disposable field, and every onPause disposes it and finishes the screen.
 */
package com.lorvono.phone.app.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.clean.core.data.CleanRepository
import common.core.ui.util.ViewHelper as ClickHelper
import app.common.core.util.ScreenWidth
import cleaner.core.data.util.SpUtils as PrefsHelper
import common.core.ui.util.StatusBarHelper
import app.ext.core.activity.runIfAlive
import app.cleaner.dialog.ui.SizeDialog as ConfirmDialog
import com.js.wifi.brushcloud.R
import com.obreza.tldf.nncms.cwor.AnimatedNumberView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.internals.AnkoInternals
import java.util.Locale
import java.util.concurrent.TimeUnit

class RubbishCleanActivity : BaseActivity() {
    /**
     * Holds only the latest row animator; each slide tick replaces it.
     */
    private var animator: ValueAnimator? = null
    /**
     * startProgressAnimation sets this first. startSlideAnimation can only overwrite it after the
     * progress stream has completed, so only one stream is live at a time.
     */
    private var disposable: Disposable? = null
    /**
     * Back navigation is honoured only while this is false; onPause resets it to false.
     */
    private var keepRunning = false
    /**
     * One tenth of totalSize, rounded to two decimals, used as the base for the stepped number
     * animation.
     */
    private var sizeMb = 0.0

    /**
     * While keepRunning is true the press is ignored. Otherwise the stream is disposed first, so
     * no tick touches a closing screen.
     */
    override fun onBackPressed() {
        if (!keepRunning) {
            disposable?.dispose()
            super.onBackPressed()
        }
    }

    /**
     * Leaving the foreground ends the flow: ticks stop and the activity finishes rather than
     * resuming mid-scan.
     */
    override fun onPause() {
        super.onPause()
        disposable?.dispose()
        keepRunning = false
        finish()
    }

    private fun openResultPage() {
        // Passes from_statu = 2. finish removes this screen from the back stack.
        AnkoInternals.internalStartActivity(this, ResultActivity::class.java, arrayOf(Pair("from_statu", 2)))
        finish()
    }

    private fun startSlideAnimation() {
        // intervalRange(0, 6, 0, 1000) emits 0 through 5, the first at once and then one per
        // second, so completion comes about 5 s after confirm.
        disposable = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Ticks 0 to 3 each slide one row right by the screen width over 1 s. Ticks 4 and
                // 5 only add time so the last slide ends before completion.
                when (it) {
                    0L -> {
                        animator = ObjectAnimator.ofFloat(findCachedView(R.id.ll_hclj), "translationX", 0f, ScreenWidth.pixels)
                        animator!!.duration = 1000
                        animator!!.start()
                    }

                    1L -> {
                        animator = ObjectAnimator.ofFloat(findCachedView(R.id.ll_gglj), "translationX", 0f, ScreenWidth.pixels)
                        animator!!.duration = 1000
                        animator!!.start()
                    }

                    2L -> {
                        animator = ObjectAnimator.ofFloat(findCachedView(R.id.ll_wyazb), "translationX", 0f, ScreenWidth.pixels)
                        animator!!.duration = 1000
                        animator!!.start()
                    }

                    3L -> {
                        animator = ObjectAnimator.ofFloat(findCachedView(R.id.ll_qtlj), "translationX", 0f, ScreenWidth.pixels)
                        animator!!.duration = 1000
                        animator!!.start()
                    }

                }
            }
            .doOnComplete {
                // The repository size is cleared before the result page opens.
                CleanRepository.instance.size = 0.0
                openResultPage()
            }
            .subscribe()
    }

    /**
     * Puts rows 1, 3, 4 and 5 back in their spinning state; row 2 is not touched here.
     */
    private fun startProgressAnimation() {
        findCachedView(R.id.iv_progress_complate_1).visibility = View.GONE
        findCachedView(R.id.iv_progress_complate_3).visibility = View.GONE
        findCachedView(R.id.iv_progress_complate_4).visibility = View.GONE
        findCachedView(R.id.iv_progress_complate_5).visibility = View.GONE
        findCachedView(R.id.progressbar_1).visibility = View.VISIBLE
        findCachedView(R.id.progressbar_3).visibility = View.VISIBLE
        findCachedView(R.id.progressbar_4).visibility = View.VISIBLE
        findCachedView(R.id.progressbar_5).visibility = View.VISIBLE
        // intervalRange(0, 10, 800, 800) emits 0 through 9 at 800 ms, 1600 ms and so on up to 8000
        // ms. Only ticks 1, 3, 5 and 7 change the display, and completion follows tick 9.
        disposable = Observable.intervalRange(0, 10, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each leg starts where the previous one ended. With totalSize 100, sizeMb is 10.0
                // and the display runs 0.00, 10.0, 30.0, 60.0, 80.0, then totalSize. Each 1600 ms
                // leg spans two ticks.
                when (it) {
                    1L -> {
                        findCachedView(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findCachedView(R.id.progressbar_1).visibility = View.GONE
                        (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).apply {
                            setDuration(1600)
                            animateNumber(sizeMb.toString(), (sizeMb * 3).toString())
                            setPostfixString("MB")
                        }
                    }

                    3L -> {
                        (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).apply {
                            setDuration(1600)
                            animateNumber((sizeMb * 3).toString(), (sizeMb * 6).toString())
                            setPostfixString("MB")

                        }
                    }

                    5L -> {
                        findCachedView(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                        findCachedView(R.id.progressbar_3).visibility = View.GONE
                        (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).apply {
                            setDuration(1600)
                            animateNumber((sizeMb * 6).toString(), (sizeMb * 8).toString())
                            setPostfixString("MB")
                        }
                    }

                    7L -> {
                        findCachedView(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                        findCachedView(R.id.progressbar_4).visibility = View.GONE
                        (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).apply {
                            setDuration(1600)
                            // The last leg ends on totalSize itself, so the final value shown does
                            // not depend on the rounding in sizeMb.
                            animateNumber((sizeMb * 8).toString(), CleanRepository.instance.totalSize.toString())
                            setPostfixString("MB")
                        }
                    }
                }
            }
            .doOnComplete {
                // Runs after tick 9. Setting tv_stop to "放心清理" switches its click from going back
                // to opening the confirm dialog.
                findCachedView(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                findCachedView(R.id.progressbar_5).visibility = View.GONE
                (findCachedView(R.id.tv_stop) as TextView).text = "放心清理"
                (findCachedView(R.id.tv_scan_finish1) as TextView).text = "扫描完成"
                (findCachedView(R.id.tv_scan_finish2) as TextView).text = "扫描完成"
            }
            .subscribe()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rubbish_clean
    }

    /**
     * Stores the isFirst flag, styles the status bar with rl_waste, wires both click targets, then
     * starts the display and the progress stream.
     */
    override fun initData(savedInstanceState: Bundle?) {
        PrefsHelper.put("isFirst", true)
        StatusBarHelper.setupStatusBar(this, findCachedView(R.id.rl_waste) as RelativeLayout)
        StatusBarHelper.setDarkMode(this, false)
        // Tapping rl_waste goes through onBackPressed, so it obeys keepRunning too.
        ClickHelper.bind(findCachedView(R.id.rl_waste) as RelativeLayout, object : ClickHelper.OnClick {
            public override fun onClick() {
                onBackPressed()
            }
        })
        ClickHelper.bind(findCachedView(R.id.tv_stop) as TextView, object : ClickHelper.OnClick {
            public override fun onClick() {
                // The click depends on tv_stop's current text. "停止" during the scan goes back,
                // "放心清理" after it asks for confirmation, and any other text, such as "清理中" during
                // cleaning, does nothing.
                if ((findCachedView(R.id.tv_stop) as TextView).text.toString() == "停止") {
                    onBackPressed()
                } else if ((findCachedView(R.id.tv_stop) as TextView).text.toString() == "放心清理") {
                    runIfAlive {
                        // The dialog receives the size text currently shown, with its MB postfix
                        // as the view renders it.
                        ConfirmDialog(this@RubbishCleanActivity, (this@RubbishCleanActivity.findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).text.toString()).apply {
                            setOnClickListen(object : ConfirmDialog.SizeListener {
                                public override fun onCancel() {
                                }

                                // Cancel leaves the scan-complete state, so the button can be
                                // tapped again. Confirm relabels three texts, which also makes
                                // later tv_stop taps do nothing.
                                public override fun onConfirm() {
                                    (this@RubbishCleanActivity.findCachedView(R.id.tv_stop) as TextView).text = "清理中"
                                    (this@RubbishCleanActivity.findCachedView(R.id.tv_scan_finish1) as TextView).text = "清理中"
                                    (this@RubbishCleanActivity.findCachedView(R.id.tv_scan_finish2) as TextView).text = "清理中"
                                    startSlideAnimation()
                                }
                            })
                        }.show()
                    }
                }
            }
        })
        // Round to two decimals; a fixed locale keeps the dot separator for parsing
        sizeMb = String.format(Locale.US, "%.2f", CleanRepository.instance.totalSize / 10).toDouble()

        (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).apply {
            // First leg, from zero to sizeMb over 1600 ms; it ends as progress tick 1 starts the
            // next leg.
            setDuration(1600)
            animateNumber("0.00", sizeMb.toString())
            setPostfixString("MB")
        }

        // Must come after the sizeMb assignment, because the ticks read it.
        startProgressAnimation()
    }

    /**
     * Views found by id, so the repeated lookups in tick handlers call findViewById once per id.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(viewId: Int): View {
        var cacheView = viewCache[viewId]
        // On a miss the view is found and stored, and later calls reuse that instance.
        if (cacheView == null) {
            cacheView = findViewById(viewId)
            viewCache[viewId] = cacheView
        }
        return cacheView
    }

    override fun initView() {
    }
}
