/*
 * Checks that WheelScrollView snaps a released scroll to the nearest item and reports it to its
 * listener. settle fakes a touch: a down event, a direct scrollTo to the wanted offset, then an up
 * event. It then idles a second so the snap completes, and returns selectedItem.
 */
package com.widget.picker.wheel.view.scroll

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WheelScrollViewTest {
    private fun settle(wheel: WheelScrollView, scrollY: Int): String {
        val now = SystemClock.uptimeMillis()
        // Down and up share the same point; the scroll distance comes only from scrollTo between
        // them.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        wheel.scrollTo(0, scrollY)
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return wheel.selectedItem
    }

    @Test
    fun aWheelSettlesOnTheNearestItem() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val wheel = WheelScrollView(activity)
        activity.setContentView(wheel)
        val picked = mutableListOf<String>()
        wheel.setOnWheelViewListener { _, item -> picked += item }
        wheel.setItems(listOf("00", "01", "02", "03", "04"))
        // The height is exactly three items, so the measured size matches the item height the
        // wheel reports.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(wheel.itemHeight * 3, View.MeasureSpec.EXACTLY))
        wheel.layout(0, 0, 200, wheel.itemHeight * 3)
        val h = wheel.itemHeight
        // An offset of exactly 2h gives 02. 2h + 3h/4 is past the halfway point, so it rounds up
        // to 03. h + h/4 is short of halfway, so it rounds down to 01.
        assertEquals("02", settle(wheel, 2 * h))
        assertEquals("03", settle(wheel, 2 * h + h * 3 / 4))
        assertEquals("01", settle(wheel, h + h / 4))
        // The listener fires once per settle with the chosen item, in order.
        assertEquals(listOf("02", "03", "01"), picked)
    }
}
