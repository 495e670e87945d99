/*
 * Robolectric tests for the cleaning statistics screen, imported as StatisticsActivity, and for
 * the auto-clean timer on the main CleanActivity of this package. Each test first seeds
 * CleanStatistics or SpUtils storage, then builds the activity so that it reads those values
 * during setup, and finally checks the views, the stored flags or the files on emulated storage.
 */
package com.lorvono.app.ui

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.common.base.util.DateUtil
import cleaner.core.data.util.CleanStatistics
import cleaner.core.data.util.SpUtils
import com.js.wifi.brushcloud.R
import com.obreza.chart.widget.line.view.LineChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import com.lorvono.app.ui.activity.CleanActivity as StatisticsActivity

@RunWith(RobolectricTestRunner::class)
class CleanStatisticsTest {
    private fun StatisticsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun statisticsScaleTheBarsAndChartToday() {
        // The three figures are 300, 100 and 200 KB, so they add up to 600 KB.
        CleanStatistics.recordUsage(300.0 * 1024, 100.0 * 1024, 200.0 * 1024)
        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        // The bars are scaled to the largest figure: 300 → 100, 100·100/300 → 33 and 200·100/300 →
        // 66, with the fractions truncated.
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.pb_system).progress)
        assertEquals(33, activity.findViewById<ProgressBar>(R.id.pb_install_package).progress)
        assertEquals(66, activity.findViewById<ProgressBar>(R.id.pb_memory).progress)
        assertEquals("600.0", activity.text(R.id.number))
        assertEquals("KB", activity.text(R.id.tv_unit))
        // The label starts with today's month and day, built with the same DateUtil pattern, and
        // ends with the 600.0 KB total.
        assertEquals(DateUtil.getBeforeDayMd(0, "MM月dd日") + "累计释放：600.0KB", activity.text(R.id.tv_clean_number))
        val chart = activity.findViewById<LineChartView>(R.id.lineChartView).mData
        // The chart holds five points, and the last one carries today's total.
        assertEquals(5, chart.size)
        assertEquals("600.0KB", chart.last().showData)
        activity.findViewById<View>(R.id.im_finish).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPickedTimeIsStoredAndScheduledOnTheMainScreen() {
        // The main screen is built before the picker is confirmed, so it exists when its
        // cleanTimer is expected to be set.
        val main = Robolectric.buildActivity(CleanActivity::class.java).setup().get()
        val statistics = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        statistics.findViewById<View>(R.id.im_setting).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The open toggle alone stores autoCleanIsOpen; the time is stored only once the picker is
        // confirmed.
        picker.findViewById<View>(R.id.im_open).performClick()
        assertTrue(SpUtils.getBoolean("autoCleanIsOpen"))
        picker.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(SpUtils.getLong("autoCleanTime") > 0)
        assertNotNull(main.cleanTimer)
    }

    @Test
    fun autoCleanDeletesTheJunkAfterTheTimeAndOpensTheStatistics() {
        val storage = Environment.getExternalStorageDirectory()
        // A 4096-byte .log file, plus two 1 KB files (an .apk and a file under cache/), give
        // distinct sizes so the recorded usage shows which deletion was counted.
        val junk = File(storage, "old.log").apply { writeBytes(ByteArray(4096)) }
        val others = listOf(File(storage, "setup.apk"), File(storage, "cache/page.bin"))
        others.forEach { it.parentFile!!.mkdirs(); it.writeBytes(ByteArray(1024)) }
        SpUtils.putBoolean("autoCleanIsOpen", true)
        // autoCleanTime is stored in seconds, one second ahead, so the screen schedules a timer
        // when it starts.
        SpUtils.putLong("autoCleanTime", System.currentTimeMillis() / 1000 + 1)
        val main = Robolectric.buildActivity(CleanActivity::class.java).setup().get()
        assertNotNull(main.cleanTimer)
        // Rescheduling with a time one second in the past makes the clean due at once.
        main.scheduleAutoClean(System.currentTimeMillis() / 1000 - 1)
        // The deletion happens off the test thread, so this polls for up to 100 × 50 ms = 5 s.
        repeat(100) { if (junk.exists()) Thread.sleep(50) }
        assertFalse(junk.exists())
        Thread.sleep(200)
        assertTrue(others.none { it.exists() })
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // The usage in slot 1 is exactly the 4096 bytes of the .log file; the two 1 KB files are
        // deleted but not counted.
        assertEquals(4096.0, CleanStatistics.getUsage(1), 0.0)
        assertEquals(StatisticsActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
