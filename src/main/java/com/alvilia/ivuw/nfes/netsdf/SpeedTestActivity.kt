/*
 * Runs a speed test screen. A start click checks connectivity and the button label, runs
 * StepRunner.beforeTest, then sets up the animated readouts and starts SpeedTestViewModel. Typed
 * results arrive through the view model's LiveData and update the nds, download and upload views.
 * Type 6 waits half a second, then runs afterTest, which saves a NetSpeedBean built from the shown
 * texts, resets the display and opens the result screen. The button text serves as the idle flag,
 * and resetDisplay restores it.
 */
package com.alvilia.ivuw.nfes.netsdf

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import common.core.ui.util.ViewHelper as ClickBinder
import app.common.base.util.DateUtil
import app.common.base.util.NetUtil
import app.common.base.util.NetworkSource
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ToastUtils
import app.feedback.data.local.FeedbackLocalDatasources
import app.ads.permission.ext.StepRunner
import app.wifi.tool.net.history.NetSpeedHistory as HistoryRepository
import app.wifi.tool.net.history.NetSpeedBean
import app.speed.test.core.SpeedFormatter
import app.speed.test.core.helper.SpeedHelper
import com.js.wifi.brushcloud.R
import com.sprds.dmdnd.sdhfe.lodelm.SpeedTestViewModel
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import kotlinx.android.synthetic.main.activity_sppe_test.*
import org.jetbrains.anko.startActivity
import java.util.Date

class SpeedTestActivity : BaseActivity() {

    private var viewModel: SpeedTestViewModel? = null
    private var speedHelper: SpeedHelper? = null
    /**
     * Shared by the delayed completion task and onDestroy, which clears whatever is still pending
     * on it.
     */
    private val handler = Handler()

    override fun getLayoutId(): Int = R.layout.activity_sppe_test

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener { finish() }
        StatusBarHelper.setup(this, rl_main_top)

        ClickBinder.bind(tv_start, object : ClickBinder.OnClickListener {
            override fun onClick() {
                if (!NetUtil.isNetworkAvailable()) {
                    ToastUtils.show("当前无网络，请连接网络")
                    return
                }
                // The label leaves its idle text only once beforeTest calls back, so the change to
                // the running text happens inside that callback.
                if (tv_start.text == "开始测速") {
                    StepRunner.beforeTest(this@SpeedTestActivity) {
                        tv_start.text = "测速中..."
                        setupSpeedViews()
                    }
                }
            }
        })

        ClickBinder.bind(iv_history, object : ClickBinder.OnClickListener {
            override fun onClick() {
                StepRunner.beforeHistory(this@SpeedTestActivity) {
                    startActivity<HistoryListActivity>()
                }
            }
        })

        resetDisplay()
    }

    /**
     * Each readout gets its range and a 2000 duration before any value arrives. The helper is
     * created before the observer is attached because every branch dereferences speedHelper with
     * !!.
     */
    private fun setupSpeedViews() {
        tv_nds.setRange("10", "20")
        tv_nds.duration = 2000
        tv_up_speed.setRange("1.00", "20.00")
        tv_up_speed.duration = 2000
        tv_down_speed.setRange("1", "20")
        tv_down_speed.duration = 2000

        // ViewModelProviders scopes the view model to this activity, so it is looked up rather
        // than constructed directly.
        viewModel = ViewModelProviders.of(this).get(SpeedTestViewModel::class.java)
        viewModel!!.start()
        speedHelper = SpeedHelper()

        viewModel!!.result.observe(this, Observer { result ->
            result?.let {
                val type = result.type
                val data = result.value
                // 3: nds value, 4: download sample, 5: upload sample, 6: final progress, then the
                // result is saved and shown
                when (type) {
                    3 -> {
                        // A non-positive nds value shows 0.00 and passes -1 to the helper instead
                        // of the value itself.
                        if (data > 0) {
                            tv_nds.setText("" + data)
                            speedHelper!!.setValue(data)
                        } else {
                            tv_nds.setText("0.00")
                            speedHelper!!.setValue(-1)
                        }
                    }
                    // Only the numeric part of the sizeOf result is formatted and shown, in both
                    // the main readout and the download view.
                    4 -> SpeedFormatter.formatDouble(SpeedFormatter.sizeOf(data.toLong()).value).let {
                        tv_speed.text = it
                        tv_down_speed.setText(it)
                    }
                    5 -> {
                        val size = SpeedFormatter.sizeOf(data.toLong())
                        tv_speed.text = SpeedFormatter.formatDouble(size.value)
                        tv_up_speed.setText(SpeedFormatter.formatDouble(size.value))
                        // maxSpeed tracks the largest raw upload sample, compared before any
                        // formatting.
                        if (data > speedHelper!!.maxSpeed) {
                            speedHelper!!.maxSpeed = data
                        }
                        // The formatted upload text is parsed back to a float, so formatDouble's
                        // output must be parseable by toFloat.
                        FeedbackLocalDatasources.getInstance().setSpeed(SpeedFormatter.formatDouble(size.value).toFloat())
                    }
                    6 -> {
                        speedHelper!!.initProgress(data)
                        // After 500 ms, clears any other task pending on the handler before the
                        // afterTest step runs.
                        handler.postDelayed({
                            handler.removeCallbacksAndMessages(null)
                            StepRunner.afterTest(this) {
                                ToastUtils.show("测速完成")
                                // Every field except source and createTime is read back from the
                                // views, so it holds the formatted text last shown.
                                val bean = NetSpeedBean()
                                bean.wifiName = tv_wifi_name.text.toString()
                                bean.upSpeed = tv_up_speed.text.toString()
                                bean.downSpeed = tv_down_speed.text.toString()
                                bean.nds = tv_nds.text.toString()
                                bean.source = NetworkSource.current()
                                bean.createTime = DateUtil.format(Date(), "yyyy-MM-dd HH:mm")

                                HistoryRepository.addHistory(bean)
                                resetDisplay()

                                // The saved bean is handed to the result screen under the key
                                // netspeetbean, and this screen then finishes.
                                startActivity<SpeedHistoryActivity>(
                                    "netspeetbean" to bean
                                )
                                finish()
                            }
                        }, 500)
                    }
                }
            }
        })
    }

    /**
     * Restores the idle state at startup and after a saved result, including the label that start
     * clicks check.
     */
    private fun resetDisplay() {
        tv_wifi_name.text = FeedbackLocalDatasources.getInstance().wifiName
        tv_speed.text = "0"
        tv_down_speed.setText("0")
        tv_up_speed.setText("0")
        tv_nds.setText("0")
        tv_start.text = "开始测速"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a completion task still waiting on the handler, so it cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
