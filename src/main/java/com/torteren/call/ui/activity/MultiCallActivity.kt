/*
 * Screen that collects settings for a simulated incoming call (delay in seconds, style, caller
 * name, number, ring and vibrate switches) and hands them off over EventBus. It registers on the
 * bus in initData and unregisters in onDestroy. Delay and style come back from child activities
 * started with request 101, and onActivityResult stores them and rewrites their labels; name and
 * number come from CallerPickerDialog. The start button runs its work inside showAd's callback: it
 * posts a stop, copies callTime into CallFlowState.sceneId, then sendCallInfo posts an event whose
 * type and id depend on CallFlowState.route.
 */
package com.torteren.call.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import app.ads.permission.ext.runAction as showAd
import app.call.common.helper.multicall.CallerPickerDialog
import app.call.common.helper.multicall.CallFlowState
import app.call.common.helper.multicall.RouteState
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ViewHelper as ViewClickHelper
import com.app.ui.module.activity.SelectTimeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiCallActivity : BaseActivity() {

    /**
     * Starts at 1 and is replaced when a result with code 103 arrives; it is passed as the last
     * argument of every event sendCallInfo posts.
     */
    private var styleCode: Int? = 1
    /**
     * Starts at 5 and is replaced when a result with code 102 arrives; on each start press it
     * becomes CallFlowState.sceneId, the id used for the Idle and EventCode routes.
     */
    private var callTime: Int? = 5

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_multi_call
    }

    override fun initData(savedInstanceState: Bundle?) {
        /// 处理状态栏
        StatusBarHelper.applyTo(this, findViewById<RelativeLayout>(R.id.rl_mulcall_top))
        // 事件总线
        EventBus.getDefault().register(this)

        /// 关闭按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        //重置呼叫状态
        if (CallFlowState.hasRoute()){
            // The reset runs only when hasRoute() is true; it sets route back to Idle, so the next
            // start press takes sendCallInfo's Idle branch unless the route changes in between.
            CallFlowState.apply {
                route = RouteState.Idle
                sceneId = 0
                enabled = false
            }
        }

        /// 选择时间
        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_select_time),object : ViewClickHelper.ClickAction {
            override fun onClick() {
                var intent = Intent(this@MultiCallActivity, SelectTimeActivity::class.java)
                // The label holds the seconds plus a two-character suffix, which onActivityResult
                // writes as "s后", so dropping the last two characters leaves the number: "5s后"
                // becomes "5", sent as extra "time".
                intent.putExtra("time", Integer.parseInt(
                        findViewById<TextView>(R.id.tv_time).text.subSequence(0,
                                findViewById<TextView>(R.id.tv_time).text.length - 2
                        ).toString()
                ))
                startActivityForResult(intent, 101)
            }
        })

        /// 选择类型
        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_select_style),object : ViewClickHelper.ClickAction {
            override fun onClick() {
                var intent = Intent(this@MultiCallActivity, SelectStyleActivity::class.java)
                // Only the last character of the style label is parsed; onActivityResult writes
                // the label as "来电样式" plus styleCode, so "来电样式3" yields 3, sent as extra "style".
                intent.putExtra("style", Integer.parseInt(
                        findViewById<TextView>(R.id.tv_style).text.subSequence(
                                findViewById<TextView>(R.id.tv_style).text.length - 1,
                                findViewById<TextView>(R.id.tv_style).text.length
                        ).toString()
                ))
                // Uses the same request code 101 as the time picker; onActivityResult tells the
                // two apart by result code, 102 for time and 103 for style.
                startActivityForResult(intent, 101)
            }
        })

        /// 选择来电人
        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_select_people), object : ViewClickHelper.ClickAction {
            override fun onClick() {
                // Mode 0 fills tv_people, while the number picker below uses mode 1 and fills
                // tv_number; the chosen string is written straight into the label that
                // sendCallInfo later reads.
                var alertDialog = CallerPickerDialog(this@MultiCallActivity, 0).apply {
                    setOnSelectListener(object : CallerPickerDialog.OnSelectListener {
                        override fun onSelect(item: String?) {
                            this@MultiCallActivity.findViewById<TextView>(R.id.tv_people).text = item
                        }
                    })
                }
                alertDialog.show()
            }
        })

        /// 选择号码
        ViewClickHelper.bind(findViewById<RelativeLayout>(R.id.rl_select_number), object : ViewClickHelper.ClickAction {
            override fun onClick() {
                var alertDialog = CallerPickerDialog(this@MultiCallActivity, 1).apply {
                    setOnSelectListener(object : CallerPickerDialog.OnSelectListener {
                        override fun onSelect(item: String?) {
                            this@MultiCallActivity.findViewById<TextView>(R.id.tv_number).text = item
                        }
                    })
                }
                alertDialog.show()
            }
        })

        /// 多路呼叫
        ViewClickHelper.bind(findViewById<TextView>(R.id.tv_ml_click), object : ViewClickHelper.ClickAction {
            override fun onClick() {
                //先显示广告，再进行主控操作
                showAd(this@MultiCallActivity) {
                    //停止主控操作
                    postStopEvent()

                    //发送数据给多路呼叫流程
                    CallFlowState.sceneId = callTime!!
                    sendCallInfo()
                }
            }
        })

    }

    /**
     * Posts Idle on the bus and reports 9999 to CallFlowState; it is called before sendCallInfo so
     * the stop goes out ahead of the new call info.
     */
    private fun postStopEvent() {
        EventBus.getDefault().post(RouteState.Idle)
        //停止多路呼叫流程
        CallFlowState.report(9999)
    }

    private fun sendCallInfo() {
        // The route is read once into a local so the branches can smart-cast it and read routeId.
        // HistoryProvider and NoticeProvider send their own routeId, Idle and EventCode send
        // sceneId, and only NoticeProvider posts NoticeCallInfoEvent. Any other route posts
        // nothing.
        var route = CallFlowState.route
        if (route is RouteState.Idle) {
            /// 路由重新注入
            EventBus.getDefault().post(RouteState.CallInfoEvent(
                    CallFlowState.sceneId,
                    findViewById<TextView>(R.id.tv_people).text.toString(),
                    findViewById<TextView>(R.id.tv_number).text.toString(),
                    findViewById<CheckBox>(R.id.cb_ring).isChecked,
                    findViewById<CheckBox>(R.id.cb_shock).isChecked,
                    styleCode!!
            ))
        } else if (route is RouteState.HistoryProvider) {
            /// 路由重新注入
            EventBus.getDefault().post(RouteState.CallInfoEvent(
                    route.routeId,
                    findViewById<TextView>(R.id.tv_people).text.toString(),
                    findViewById<TextView>(R.id.tv_number).text.toString(),
                    findViewById<CheckBox>(R.id.cb_ring).isChecked,
                    findViewById<CheckBox>(R.id.cb_shock).isChecked,
                    styleCode!!
            ))
        } else if (route is RouteState.NoticeProvider) {
            /// 路由重新注入
            EventBus.getDefault().post(RouteState.NoticeCallInfoEvent(
                    route.routeId,
                    findViewById<TextView>(R.id.tv_people).text.toString(),
                    findViewById<TextView>(R.id.tv_number).text.toString(),
                    findViewById<CheckBox>(R.id.cb_ring).isChecked,
                    findViewById<CheckBox>(R.id.cb_shock).isChecked,
                    styleCode!!
            ))
        } else if (route is RouteState.EventCode) {
            /// 路由重新注入
            EventBus.getDefault().post(RouteState.CallInfoEvent(
                    CallFlowState.sceneId,
                    findViewById<TextView>(R.id.tv_people).text.toString(),
                    findViewById<TextView>(R.id.tv_number).text.toString(),
                    findViewById<CheckBox>(R.id.cb_ring).isChecked,
                    findViewById<CheckBox>(R.id.cb_shock).isChecked,
                    styleCode!!
            ))
        }
    }

    /**
     *  指令回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: RouteState.Event) {
        // Each RouteState.Event received is answered on the main thread by posting the
        // RouteState.EventCode object.
        EventBus.getDefault().post(RouteState.EventCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: RouteState.Idle) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: RouteState.NoticeProvider) {
    }

    /**
     *  取消订阅
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == 102) {
                // "selectTime" defaults to 0 when absent. The label is rebuilt as, for example, 10
                // giving "10s后", the format the time click parses back.
                callTime = data?.getIntExtra("selectTime", 0)
                findViewById<TextView>(R.id.tv_time).text = callTime.toString() + "s后"
            } else if (resultCode == 103) {
                // "selectStyle" defaults to 0 when absent. For example, 2 gives the label "来电样式2",
                // whose last character the style click reads back.
                styleCode = data?.getIntExtra("selectStyle", 0)
                findViewById<TextView>(R.id.tv_style).text = "来电样式" + styleCode
            }
        }
    }
}
