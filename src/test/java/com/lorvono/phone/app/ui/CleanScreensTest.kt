/*
 * Robolectric tests for the rubbish-clean, optimize and speed-up screens, which animate on RxJava
 * timers and end by opening ResultActivity. The computation scheduler is swapped for a
 * TestScheduler before each test and reset after it, so those timers move only when advance() is
 * called. advance() moves the Rx clock and the main looper together in 100 ms steps, so work
 * posted to the main thread by each emission runs before the next step.
 */
package com.lorvono.phone.app.ui

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import app.clean.core.data.CleanRepository
import cleaner.core.data.util.SpUtils
import com.js.wifi.brushcloud.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shared.data.source.local.SpeedDataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CleanScreensTest {
    private val clock = TestScheduler()

    @Before
    fun useTestClock() = RxJavaPlugins.setComputationSchedulerHandler { clock }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun advance(millis: Long) {
        // The slice count truncates, so 6100 ms gives 61 steps and any remainder under 100 ms is
        // dropped.
        repeat((millis / 100).toInt()) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Fails unless the next started screen is ResultActivity. It returns the from_statu extra, or
     * 0 when that extra is absent; the tests expect 2 for rubbish clean, 1 for optimize and 3 for
     * speed-up.
     */
    private fun resultFrom(activity: Activity): Int {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        return next.getIntExtra("from_statu", 0)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rubbishCleanCountsTheJunkOnStorageThenCleansAfterConfirming() {
        val root = Environment.getExternalStorageDirectory()
        File(root, "logs").mkdirs()
        // 3 MB of .log and 1 MB of .tmp are expected to count as junk, while the 5 MB .jpg is not,
        // which gives the 4.0MB asserted below.
        File(root, "logs/app.log").writeBytes(ByteArray(3 * 1024 * 1024))
        File(root, "b.tmp").writeBytes(ByteArray(1024 * 1024))
        File(root, "photo.jpg").writeBytes(ByteArray(5 * 1024 * 1024))
        // The repository is a shared instance, so its size is zeroed here rather than carried over
        // from an earlier test.
        CleanRepository.instance.size = 0.0

        val activity = Robolectric.buildActivity(RubbishCleanActivity::class.java).setup().get()
        assertEquals("停止", activity.text(R.id.tv_stop))
        advance(9000)
        assertEquals("放心清理", activity.text(R.id.tv_stop))
        assertEquals("4.0MB", activity.text(R.id.tv_rubbish_size))

        activity.findViewById<TextView>(R.id.tv_stop).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("4.0MB", dialog.findViewById<TextView>(R.id.tv_size).text.toString())
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("清理中", activity.text(R.id.tv_stop))
        advance(6000)
        // After cleaning, the repository size is back to zero.
        assertEquals(0.0, CleanRepository.instance.size, 0.0)
        assertEquals(2, resultFrom(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stopDuringTheScanLeaves() {
        val activity = Robolectric.buildActivity(RubbishCleanActivity::class.java).setup().get()
        advance(1000)
        activity.findViewById<TextView>(R.id.tv_stop).performClick()
        assertTrue(activity.isFinishing)
        // A stop during the scan finishes the screen, and the scan's later steps open no result
        // screen.
        advance(9000)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun optimizeRaisesTheScoreAndStoresIt() {
        val activity = Robolectric.buildActivity(OptimizeActivity::class.java).setup().get()
        val start = SpUtils.getInt("clear_opt_score")
        // A fresh start stores a score between 65 and 79; after the run it has risen by 9 to 27.
        assertTrue(start in 65..79)
        advance(6100)
        val score = SpUtils.getInt("clear_opt_score")
        assertTrue(score in start + 9..start + 27)
        assertEquals(score.toString(), activity.text(R.id.tv_opt_score))
        assertTrue(System.currentTimeMillis() - SpUtils.getLong("clear_opt_time") < 60_000)
        assertEquals(1, resultFrom(activity))
    }

    @Test
    fun optimizeWithinTenMinutesKeepsTheStoredScore() {
        // A score stored nine minutes ago is kept as it is, with no new random start.
        SpUtils.put("clear_opt_time", System.currentTimeMillis() - 9 * 60 * 1000)
        SpUtils.put("clear_opt_score", 88)
        val activity = Robolectric.buildActivity(OptimizeActivity::class.java).setup().get()
        advance(6100)
        assertEquals("88", activity.text(R.id.tv_opt_score))
        assertEquals(88, SpUtils.getInt("clear_opt_score"))
        assertEquals(1, resultFrom(activity))
    }

    @Test
    fun speedupCountsToAHundredThenStoresItsFigures() {
        SpeedDataSource.getInstance().count = 20
        val activity = Robolectric.buildActivity(SpeedupActivity::class.java).setup().get()
        advance(4100)
        assertEquals("100%", activity.text(R.id.tv_speedup))
        // Starting from a count of 20, dashCount ends 3 to 11 lower.
        assertTrue(20 - SpeedDataSource.getInstance().dashCount in 3..11)
        assertTrue(System.currentTimeMillis() - SpUtils.getLong("speed_time") < 60_000)
        assertEquals(3, resultFrom(activity))
    }
}
