/*
 * Turns call-info events into a delayed incoming-call screen. A CallInfoEvent, handled on the main
 * thread, sets CallFlowState.enabled. After the event's delay, the posted task clears the flag and
 * starts IncomingCallActivity with the event's fields as extras. An Idle event cancels the waiting
 * task and clears the flag.
 */
package app.call.common.helper.multicall

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.garnonex.imageconfig.AppContextHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives the call info the call simulation posts, and after its delay shows the incoming call.
 * Idle cancels a pending call.
 */
object CallScheduler {
    private val handler = Handler(Looper.getMainLooper())

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallInfo(info: RouteState.CallInfoEvent) {
        // Drops any call still waiting, so a newer event replaces it rather than adding a second
        // call.
        handler.removeCallbacksAndMessages(null)
        CallFlowState.enabled = true
        // The delay is in seconds: a delay of 5 becomes 5000 ms.
        handler.postDelayed({
            CallFlowState.enabled = false
            val context = AppContextHolder.getContext()
            context.startActivity(Intent(context, IncomingCallActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("name", info.name)
                .putExtra("number", info.number)
                .putExtra("ring", info.ring)
                .putExtra("vibrate", info.vibrate)
                .putExtra("style", info.style))
        }, info.delay * 1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStop(state: RouteState.Idle) {
        handler.removeCallbacksAndMessages(null)
        CallFlowState.enabled = false
    }
}
