/*
 * Robolectric tests for the network speed-test screen, run against a local SpeedTestServer whose
 * address is written to SpUtils before the screen opens. A started test reports figures through
 * SpeedTestViewModel's result LiveData. It then finishes the activity, saves one NetSpeedBean to
 * NetSpeedHistory and opens SpeedHistoryActivity. Other tests cover the no-network toast and the
 * history list's cap of the twenty newest entries.
 */
package com.alvilia.ivuw.nfes.netsdf

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.speed.test.core.SpeedFormatter
import app.wifi.tool.net.history.NetSpeedHistory
import app.wifi.tool.net.history.NetSpeedBean
import backend.local.SpeedTestServer
import cleaner.core.data.util.SpUtils
import com.js.wifi.brushcloud.R
import com.sprds.dmdnd.sdhfe.lodelm.SpeedTestViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private fun open() = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()

    @Test
    fun aTestAgainstTheServerShowsMeasuredFiguresAndSavesThem() {
        val server = SpeedTestServer()
        // start(0) picks a free port and returns it. The address is stored under speed_test_url
        // before the screen opens.
        SpUtils.putString("speed_test_url", "http://127.0.0.1:${server.start(0)}/")
        try {
            val activity = open()
            val start = activity.findViewById<TextView>(R.id.tv_start)
            assertEquals("开始测速", start.text.toString())
            assertEquals("未知", activity.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
            var download = 0
            start.performClick()
            assertEquals("测速中...", start.text.toString())
            // This observer keeps the last download value, on the same LiveData the activity
            // observes.
            ViewModelProviders.of(activity).get(SpeedTestViewModel::class.java).result.observeForever {
                if (it.type == SpeedTestViewModel.TYPE_DOWNLOAD) download = it.value
            }
            // The measurement runs on real threads. Each of up to 400 rounds runs 100 ms of looper
            // time and then sleeps 20 ms of real time, and the loop stops early once the activity
            // is finishing.
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (activity.isFinishing) return@repeat
                Thread.sleep(20)
            }
            assertTrue(activity.isFinishing)
            assertEquals("测速完成", ShadowToast.getTextOfLatestToast())
            val saved = NetSpeedHistory.getHistory().single()
            assertTrue(saved.nds.toInt() > 0)
            assertTrue(saved.upSpeed.toDouble() > 0)
            assertTrue(download > 0)
            // The saved download string is the last observed value passed through sizeOf and
            // formatDouble, so the history stores the formatted figure, not the raw number.
            assertEquals(SpeedFormatter.formatDouble(SpeedFormatter.sizeOf(download.toLong()).value), saved.downSpeed)
            val shown = shadowOf(activity).nextStartedActivity
            assertEquals(SpeedHistoryActivity::class.java.name, shown.component!!.className)
            // The history page, built from the intent the activity started, shows the saved upload
            // string.
            val page = Robolectric.buildActivity(SpeedHistoryActivity::class.java, shown).setup().get()
            assertEquals(saved.upSpeed, page.findViewById<TextView>(R.id.tv_history_up).text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutANetworkTheTestDoesNotStart() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the start button only shows a toast and keeps its label.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = open()
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", activity.findViewById<TextView>(R.id.tv_start).text.toString())
    }

    @Test
    fun historyKeepsTheNewestTwentyAndClears() {
        // Adds 21 entries, t1 to t21. The list shows the newest first and keeps 20 of them, so t1
        // is dropped and t2 comes last.
        for (i in 1..21) NetSpeedHistory.addHistory(NetSpeedBean().apply { createTime = "t$i" })
        val history = Robolectric.buildActivity(HistoryListActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recycler_view).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(20, list.data.size)
        assertEquals("t21", (list.data.first() as NetSpeedBean).createTime)
        assertEquals("t2", (list.data.last() as NetSpeedBean).createTime)
        // Clearing empties both the adapter's data and the stored history.
        history.findViewById<TextView>(R.id.tv_clear).performClick()
        assertEquals(0, list.data.size)
        assertTrue(NetSpeedHistory.getHistory().isEmpty())
    }
}
