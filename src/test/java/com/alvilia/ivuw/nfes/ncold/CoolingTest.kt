/*
 * Robolectric tests for the phone-cooling flow: the host page that shows a temperature, the
 * cooling activity that either only animates or scans apps and then the CPU, and the result page.
 * The temperature lives in the TemperatureManager singleton. The tests set it before building an
 * activity, which chooses the branch the activity takes. Timed steps are advanced with idleFor on
 * the main looper, and a finished cooling run starts ResultActivity with a type extra.
 */
package com.alvilia.ivuw.nfes.ncold

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cleaner.core.data.util.SpUtils
import com.js.wifi.brushcloud.R
import com.lorvono.phone.app.ui.FragmentHostActivity
import common.device.info.temperature.TemperatureManager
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
class CoolingTest {
    /**
     * Moves the main looper's clock forward by the given milliseconds, running delayed tasks as
     * they become due.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun temperature() = TemperatureManager.getInstance().temperature

    /**
     * The temperature must be set before setup, because the activity picks its branch while it is
     * being created.
     */
    private fun cool(temperature: Double): CoolingActivity {
        TemperatureManager.getInstance().temperature = temperature
        return Robolectric.buildActivity(CoolingActivity::class.java).setup().get()
    }

    /**
     * Asserts that the next started activity is ResultActivity and returns its type extra, or -1
     * when the extra is missing.
     */
    private fun resultType(activity: Activity): Int {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        return next.getIntExtra("type", -1)
    }

    @Test
    fun pageDrawsATemperatureAndShowsTheStoredOneAfterCooling() {
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        val shown = host.findViewById<TextView>(R.id.tv_temp_one).text.toString().toInt()
        // The shown temperature lies in 25..39, and the circle progress is twice that value, so
        // 30° gives 60f.
        assertTrue(shown in 25..39)
        assertEquals(shown * 2f, host.findViewById<CircleProgressView>(R.id.circle_progress).progress)
        assertEquals("当前手机温度$shown°，降温可缓解手机发热", host.findViewById<TextView>(R.id.tv_tem_tip).text.toString())

        host.findViewById<View>(R.id.tv_to_cooling).performClick()
        val cooling = shadowOf(host).nextStartedActivityForResult
        assertEquals(CoolingActivity::class.java.name, cooling.intent.component!!.className)
        TemperatureManager.getInstance().temperature = 21.0
        // Result code 301 from the cooling activity makes the page show the temperature stored at
        // that moment, here 21.
        shadowOf(host).receiveResult(cooling.intent, 301, Intent())
        assertEquals("21", host.findViewById<TextView>(R.id.tv_temp_one).text.toString())

        val fragment = host.fragment!!
        // Hiding and then showing the fragment draws a new temperature in 25..39 and writes it
        // back to TemperatureManager. The page then shows it as an integer.
        host.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        host.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        assertTrue(temperature() in 25.0..39.0)
        assertEquals(temperature().toInt().toString(), host.findViewById<TextView>(R.id.tv_temp_one).text.toString())
    }

    @Test
    fun aRecreatedHostKeepsOneFragmentAndALeftCoolingOpensNoResult() {
        // After recreate, the fragment manager holds exactly one CoolingFragment, so restoring the
        // activity does not add a second one.
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().recreate().get()
        assertEquals(1, host.supportFragmentManager.fragments.count { it is CoolingFragment })
        TemperatureManager.getInstance().temperature = 25.0
        // Destroying the cooling activity before its delayed step must cancel that step, so
        // nothing has started after 3.1 s.
        val cooling = Robolectric.buildActivity(CoolingActivity::class.java).setup().destroy().get()
        idle(3100)
        assertNull(shadowOf(cooling).nextStartedActivity)
    }

    @Test
    fun aCoolPhoneOnlyPlaysTheAnimation() {
        // At 25° only the animation view is visible. After about three seconds ResultActivity
        // opens with type 0 and the cooling activity finishes.
        val activity = cool(25.0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lav_cooling).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.al_scan).visibility)
        idle(3100)
        assertEquals(0, resultType(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecentCoolingIsNotRunAgain() {
        // A cooling start stored 29 minutes ago makes even a 35° phone skip the scan, so a recent
        // run blocks a new one for at least that long.
        SpUtils.putLong("start_cooling_time", System.currentTimeMillis() - 29 * 60 * 1000)
        val activity = cool(35.0)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.al_scan).visibility)
        idle(3100)
        assertEquals(0, resultType(activity))
    }

    @Test
    fun aFullRunScansAppsThenTheCpuAndLowersTheTemperature() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Installs two user packages and one flagged FLAG_SYSTEM. The app list is expected to
        // match every non-system package counted the same way, so packages that were already
        // installed count too.
        for ((name, flags) in listOf("com.user.one" to 0, "com.user.two" to 0, "com.system.app" to ApplicationInfo.FLAG_SYSTEM)) {
            pm.installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
            })
        }
        val userApps = RuntimeEnvironment.getApplication().packageManager.getInstalledPackages(0)
            .count { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        val controller = Robolectric.buildActivity(CoolingActivity::class.java)
        // At 35° with no recent cooling, the activity takes the full branch and starts with the
        // app scan.
        TemperatureManager.getInstance().temperature = 35.0
        val activity = controller.setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.al_scan).visibility)
        assertEquals(userApps, activity.findViewById<RecyclerView>(R.id.ry_app).adapter!!.itemCount)
        assertEquals("正在清理运行程序", activity.findViewById<TextView>(R.id.tv_scan_tip).text.toString())

        // After about two seconds the tip switches to the CPU step, whose list has 14 rows.
        idle(2100)
        assertEquals("手机CPU硬件降温", activity.findViewById<TextView>(R.id.tv_scan_tip).text.toString())
        assertEquals(14, activity.findViewById<RecyclerView>(R.id.ry_phone_cpu).adapter!!.itemCount)
        // Back is ignored while cooling is running.
        activity.onBackPressed()
        assertTrue(!activity.isFinishing)

        // About 14 more seconds bring the progress to 100%. By then the activity has set result
        // 301, stored a fresh start time and opened ResultActivity with type 1.
        idle(14100)
        assertEquals("100%", activity.findViewById<TextView>(R.id.tV_scan_progress).text.toString())
        assertEquals(301, shadowOf(activity).resultCode)
        assertTrue(System.currentTimeMillis() - SpUtils.getLong("start_cooling_time") < 60_000)
        assertEquals(1, resultType(activity))

        val result = Robolectric.buildActivity(ResultActivity::class.java,
            Intent(activity, ResultActivity::class.java).putExtra("type", 1)).setup().get()
        // The result page reports the drop from 35° to the lowered temperature, which is 4 or 5
        // degrees; a reading of 31 gives 4 in the text.
        val drop = 35 - temperature().toInt()
        assertTrue(drop == 4 || drop == 5)
        assertEquals("成功降温$drop°C", result.findViewById<TextView>(R.id.tv_tem).text.toString())
    }

    @Test
    fun nothingToCoolResultPage() {
        // Without a type extra, the result page shows the nothing-to-optimise text and hides the
        // tip as INVISIBLE, which keeps its layout space.
        val result = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        assertEquals("无可优化项目，稍后再来吧～", result.findViewById<TextView>(R.id.tv_tem).text.toString())
        assertEquals(View.INVISIBLE, result.findViewById<View>(R.id.tv_tip).visibility)
    }
}
