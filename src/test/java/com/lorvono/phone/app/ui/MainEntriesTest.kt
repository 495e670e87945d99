/*
 * Robolectric tests for the entries on the main CleanActivity: the five banner cards, the status
 * rows, the tool links, and the Wi-Fi detail entry with its location-permission check. open()
 * builds the screen and idles 600 ms so delayed setup has run. next() reads the class of the
 * screen the last click started and throws when nothing was started.
 */
package com.lorvono.phone.app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.permission.ext.locationPermissions
import app.ads.permission.ext.storagePermissions
import com.alvilia.ivuw.nfes.hhosn.ppahe.FunctionalDisplayActivity
import com.alvilia.ivuw.nfes.netsdf.SpeedTestActivity
import com.app.main.ui.settings.SettingsActivity
import com.app.wifi.speed.view.adapter.SpeedBannerAdapter
import com.js.wifi.brushcloud.R
import com.lorvono.app.ui.CleanActivity
import com.torteren.call.ui.activity.MultiCallActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainEntriesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun open(): CleanActivity {
        val activity = Robolectric.buildActivity(CleanActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun CleanActivity.next() = shadowOf(this).nextStartedActivity.component!!.className

    @Test
    fun theFiveCardsOpenTheirTools() {
        // Storage permissions are granted up front, and each card is expected to open its tool
        // directly.
        shadowOf(app).grantPermissions(*storagePermissions)
        val activity = open()
        @Suppress("UNCHECKED_CAST")
        val cards = (activity.findViewById<Banner<*, *>>(R.id.banner_wifi_center).adapter as SpeedBannerAdapter).onItemClick!!
        val screens = listOf(SpeedTestActivity::class.java, SecurityCheckActivity::class.java, MultiCallActivity::class.java,
            FunctionalDisplayActivity::class.java, SpeedupActivity::class.java)
        screens.forEachIndexed { i, screen ->
            cards(i + 1)
            assertEquals(screen.name, activity.next())
        }
    }

    @Test
    fun passwordsAndSettingsEntriesOpenTheirScreens() {
        val activity = open()
        activity.findViewById<View>(R.id.ll_pwd_js).performClick()
        assertEquals(PasswordListActivity::class.java.name, activity.next())
        activity.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingsActivity::class.java.name, activity.next())
    }

    @Test
    fun theStatusRowsAndToolEntriesOpenTheirTools() {
        val activity = open()
        val rows = activity.findViewById<RecyclerView>(R.id.rv_status)
        listOf("深度清理" to RubbishCleanActivity::class.java, "手机降温" to FragmentHostActivity::class.java,
            "一键加速" to SpeedUpActivity::class.java, "一键省电" to OptimizeActivity::class.java).forEachIndexed { i, (action, screen) ->
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            assertEquals(action, row.findViewById<TextView>(R.id.statusBt).text.toString())
            row.findViewById<View>(R.id.caozuoTv).performClick()
            assertEquals(screen.name, activity.next())
        }
        mapOf(R.id.tv_charge_health to ChargeHealthActivity::class.java, R.id.tv_device_info to DeviceInfoActivity::class.java,
            R.id.tv_clean_statistics to com.lorvono.app.ui.activity.CleanActivity::class.java).forEach { (id, screen) ->
            activity.findViewById<View>(id).performClick()
            assertEquals(screen.name, activity.next())
        }
    }

    @Test
    fun theWifiDetailEntryNeedsTheLocationPermission() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // One scan result and a connection to Home are set up, so without location permission the
        // entry stops at the permission dialog.
        shadowOf(wifi).setScanResults(listOf(ScanResult().apply { SSID = "Home"; capabilities = "[WPA2-PSK]"; level = -40; BSSID = "00:11:22:33:44:55" }))
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        val activity = open()
        activity.findViewById<View>(R.id.tv_xhqd).performClick()
        assertEquals("该功能需要获取定位权限才可正常使用",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val refused = shadowOf(activity).lastRequestedPermission
        // The permission result is delivered as denied by hand, and the dialog text switches to
        // the refused message.
        activity.onRequestPermissionsResult(refused.requestCode, refused.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("定位权限已被拒绝，请在设置中开启后使用",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())

        shadowOf(app).grantPermissions(*locationPermissions)
        idle()
        activity.findViewById<View>(R.id.tv_xhqd).performClick()
        // Once granted, the same tap goes straight to WifiDetailActivity.
        assertEquals(WifiDetailActivity::class.java.name, activity.next())
    }

    @Test
    fun withNoConnectedWifiTheDetailEntryTellsSo() {
        // With permission granted but no connection set up, the tap gives a toast instead of
        // opening a screen.
        shadowOf(app).grantPermissions(*locationPermissions)
        val activity = open()
        activity.findViewById<View>(R.id.tv_xhqd).performClick()
        assertEquals("此功能需要开启权限才可使用", ShadowToast.getTextOfLatestToast())
    }
}
