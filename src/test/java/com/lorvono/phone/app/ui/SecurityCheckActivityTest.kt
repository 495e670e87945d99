/*
 * Runs the security check screen's timed steps on an RxJava TestScheduler installed as the
 * computation scheduler, so time passes only when a test calls advance. advance moves the Rx clock
 * and then the main looper by the same number of seconds, so timer ticks fire and the UI work they
 * post also runs. The tests read the start button's text, each row's status and progress views,
 * and whether leaving the screen stops a run.
 */
package com.lorvono.phone.app.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.js.wifi.brushcloud.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SecurityCheckActivityTest {
    private val clock = TestScheduler()

    @Before
    fun useTestClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun advance(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    @Test
    fun checkRunsThreeStepsThenOffersAnotherRun() {
        val activity = Robolectric.buildActivity(SecurityCheckActivity::class.java).setup().get()
        val start = activity.findViewById<TextView>(R.id.tv_start)
        val row1 = activity.findViewById<TextView>(R.id.tv_progress_name_1)
        val row3 = activity.findViewById<TextView>(R.id.tv_progress_name_3)

        start.performClick()
        // One second in, the run is under way. A second tap only toasts and does not restart the
        // check.
        advance(1)
        assertEquals("检测中", start.text.toString())
        start.performClick()
        assertEquals("正在检测中...", ShadowToast.getTextOfLatestToast())

        // At three seconds in total, row 1 is done and its progress bar is hidden, while row 3 is
        // still pending.
        advance(2)
        assertEquals("安全", row1.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressbar_1).visibility)
        assertEquals("待检查", row3.text.toString())

        // At seven seconds in total, row 3 is done and the button offers another run.
        advance(4)
        assertEquals("安全", row3.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_progress_complate_3).visibility)
        assertEquals("再次检测", start.text.toString())

        // Starting again puts every row back to pending.
        start.performClick()
        assertEquals("待检查", row1.text.toString())
        assertEquals("检测中", start.text.toString())
    }

    @Test
    fun backStopsARunningCheck() {
        val activity = Robolectric.buildActivity(SecurityCheckActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        advance(1)
        // Back is pressed one second into a run, then ten more seconds pass. Row 3 still reads
        // pending, so the check did not go on after leaving.
        activity.onBackPressed()
        advance(10)
        assertEquals(true, activity.isFinishing)
        assertEquals("待检查", activity.findViewById<TextView>(R.id.tv_progress_name_3).text.toString())
    }
}
