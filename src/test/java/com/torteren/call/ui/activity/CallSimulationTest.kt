/*
 * Drives MultiCallActivity, which schedules a simulated incoming call, through its pickers and its
 * start button. Delay and style come back from SelectTimeActivity and SelectStyleActivity as
 * activity results, which the test hands back by hand with receiveResult. Caller and number are
 * picked from a list in a dialog. The call itself is an IncomingCallActivity started by the
 * application once the delay runs out.
 */
package com.torteren.call.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call.common.helper.multicall.IncomingCallActivity
import com.app.ui.module.activity.SelectTimeActivity
import com.js.wifi.brushcloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallSimulationTest {
    /**
     * Runs main-looper tasks due within the given seconds, which is how the call delay is made to
     * pass.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lays out rcv_time_item before tapping so the row holder exists. Both picker screens use that
     * view id.
     */
    private fun Activity.tapRow(position: Int) {
        val recycler = findViewById<RecyclerView>(R.id.rcv_time_item)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun open() = Robolectric.buildActivity(MultiCallActivity::class.java).setup().get()

    @Test
    fun delayAndStyleArePickedOnTheirScreens() {
        val activity = open()
        activity.findViewById<View>(R.id.rl_select_time).performClick()
        val time = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectTimeActivity::class.java.name, time.intent.component!!.className)
        // The current delay, 5, is passed to the time picker under "time".
        assertEquals(5, time.intent.getIntExtra("time", 0))
        val picker = Robolectric.buildActivity(SelectTimeActivity::class.java, time.intent).setup().get()
        // Row 2 answers with result code 102 and makes the label read 20s.
        picker.tapRow(2)
        assertEquals(102, shadowOf(picker).resultCode)
        // The picker's own result intent is passed back to the caller, as the system would do.
        shadowOf(activity).receiveResult(time.intent, 102, shadowOf(picker).resultIntent)
        assertEquals("20s后", activity.text(R.id.tv_time))

        idle(1)
        activity.findViewById<View>(R.id.rl_select_style).performClick()
        val style = shadowOf(activity).nextStartedActivityForResult
        // The current style, 1, is passed under "style". Row 1 of the style screen comes back
        // under code 103 as the second style.
        assertEquals(1, style.intent.getIntExtra("style", 0))
        val styles = Robolectric.buildActivity(SelectStyleActivity::class.java, style.intent).setup().get()
        styles.tapRow(1)
        shadowOf(activity).receiveResult(style.intent, 103, shadowOf(styles).resultIntent)
        assertEquals("来电样式2", activity.text(R.id.tv_style))
    }

    @Test
    fun thePickerFillsTheCallerAndTheNumber() {
        val activity = open()
        activity.findViewById<View>(R.id.rl_select_people).performClick()
        // Each picker opens a dialog with a ListView lv_picker. Item 1 of the caller list and item
        // 2 of the number list fill the two fields.
        shadowOf(ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_picker)).performItemClick(1)
        assertEquals("妈妈", activity.text(R.id.tv_people))
        activity.findViewById<View>(R.id.rl_select_number).performClick()
        shadowOf(ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_picker)).performItemClick(2)
        assertEquals("18600001111", activity.text(R.id.tv_number))
    }

    @Test
    fun theCallRingsInAfterTheChosenDelay() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_ml_click).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // With the default 5-second delay nothing has started at 4 seconds;
        // peekNextStartedActivity checks without consuming.
        idle(4)
        assertNull(app.peekNextStartedActivity())
        idle(1)
        // The call starts at 5 seconds, and nextStartedActivity takes it off the queue.
        val call = app.nextStartedActivity
        assertEquals(IncomingCallActivity::class.java.name, call.component!!.className)
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, call).setup().get()
        // The call shows the default caller and number, since none were picked here. The phone
        // vibrates, and hanging up finishes the screen.
        assertEquals("老板", screen.text(R.id.tv_call_name))
        assertEquals("13800138000", screen.text(R.id.tv_call_number))
        val vibrator = screen.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)
        screen.findViewById<View>(R.id.tv_hang_up).performClick()
        assertTrue(screen.isFinishing)
    }
}
