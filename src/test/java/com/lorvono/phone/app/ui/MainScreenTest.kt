/*
 * Robolectric tests for the Wi-Fi part of the main CleanActivity, hosted by its single
 * WifiConnectFragment. Before each test the shadow WifiManager gets four scan results, a
 * connection to Home and a saved open network Cafe, which is also listed in SpUtils under
 * connect_ssid. Tests tap rows in the two lists, answer the dialogs, send network-state or
 * supplicant broadcasts, and idle the main looper by fixed times so that delayed connects,
 * timeouts and rescans run. They then check toasts, configured networks, the saved names and which
 * screen was started.
 */
package com.lorvono.phone.app.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cleaner.core.data.util.SpUtils
import com.app.wifi.speed.view.adapter.BannerView
import com.garnonex.status.WifiListAdapter
import com.js.wifi.brushcloud.R
import com.lorvono.app.ui.CleanActivity
import com.network.wifi.entity.NetworkInfo2
import com.ralrolix.andn.vnxm.ImageSlotItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private fun scanResult(ssid: String, capabilities: String, level: Int) = ScanResult().apply {
        // Each BSSID ends with the signal level, so the four results get different BSSIDs.
        SSID = ssid; this.capabilities = capabilities; this.level = level; BSSID = "00:11:22:33:44:$level"
    }

    private fun connectTo(ssid: String) = shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
        shadowOf(it).setSSID(ssid)
    })

    @Before
    fun networks() {
        shadowOf(wifi).setScanResults(listOf(
            scanResult("Home", "[WPA2-PSK-CCMP][ESS]", -40),
            scanResult("Cafe", "[ESS]", -60),
            scanResult("Office", "[WPA2-PSK-CCMP][ESS]", -70),
            scanResult("Free", "[ESS]", -80)))
        connectTo("Home")
        // WifiConfiguration SSIDs are written with quotes, and the lookups below match that form.
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\"" })
        // The saved-name list is stored as a JSON array of quoted SSIDs.
        SpUtils.putString("connect_ssid", "[\"Cafe\"]")
    }

    private fun idle(millis: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun open(): Pair<CleanActivity, WifiConnectFragment> {
        val activity = Robolectric.buildActivity(CleanActivity::class.java).setup().get()
        idle()
        // single() fails if the activity holds no connect fragment or more than one.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<WifiConnectFragment>().single()
    }

    /**
     * Measuring and laying out makes the RecyclerView create view holders for the visible rows;
     * otherwise the lookups by position return null.
     */
    private fun CleanActivity.list(id: Int): RecyclerView = findViewById<RecyclerView>(id).also {
        it.measure(0, 0)
        it.layout(0, 0, 1000, 2000)
    }

    private fun CleanActivity.ssids(id: Int) = (list(id).adapter as WifiListAdapter).data.map { it.ssid }

    /**
     * Idles first so pending list updates land. If the SSID is missing, indexOf gives -1, no
     * holder is found and the !! throws.
     */
    private fun CleanActivity.tapConnect(id: Int, ssid: String) {
        idle()
        val position = ssids(id).indexOf(ssid)
        list(id).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.btn_connect).performClick()
    }

    /**
     * The detailed state varies, while the coarse state is always CONNECTED; WifiManager delivers
     * this extra as the NetworkInfo for a Wi-Fi network.
     */
    private fun broadcastState(state: NetworkInfo.DetailedState) = app.sendBroadcast(
        Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)))

    @Test
    fun theScanFillsTheTwoListsAndBackTwiceLeaves() {
        val (activity, fragment) = open()
        // Connected and saved networks (Home, Cafe) go to rv_wifi, and the rest (Office, Free) go
        // to rv_hotspot.
        assertEquals(listOf("Home", "Cafe"), activity.ssids(R.id.rv_wifi))
        assertEquals(listOf("Office", "Free"), activity.ssids(R.id.rv_hotspot))
        assertEquals("Home", fragment.getConnectedWifi()!!.ssid)
        val home = activity.list(R.id.rv_wifi).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("已连接", home.findViewById<TextView>(R.id.btn_connect).text.toString())

        // The first back press only shows a toast; a second one finishes the screen.
        activity.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSecuredNetworkSendsTheUserToTheSystemSettings() {
        val (activity, _) = open()
        // Office is secured and not saved, so confirming the dialog opens the system Wi-Fi
        // settings.
        activity.tapConnect(R.id.rv_hotspot, "Office")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aSavedOpenNetworkConnectsUnderTheConnectingDialogThenTimesOut() {
        val (activity, _) = open()
        activity.tapConnect(R.id.rv_wifi, "Cafe")
        val connecting = ShadowDialog.getLatestDialog()
        assertTrue(connecting.isShowing)
        // Tapping the saved Cafe enables its configured network id while the connecting dialog is
        // shown.
        assertEquals(wifi.configuredNetworks.single { it.SSID == "\"Cafe\"" }.networkId, shadowOf(wifi).lastEnabledNetwork.first)
        idle(6_000)
        activity.tapConnect(R.id.rv_wifi, "Cafe")
        idle(5_000)
        // The dialog from the first tap is still showing 11 s after it and is hidden by 16 s,
        // together with the failure toast, so the second tap extends the wait.
        assertTrue(connecting.isShowing)
        idle(5_000)
        assertFalse(connecting.isShowing)
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingTheScreenDropsTheReceiverAndThePendingRescan() {
        val controller = Robolectric.buildActivity(CleanActivity::class.java).setup()
        val activity = controller.get()
        activity.tapConnect(R.id.rv_wifi, "Cafe")
        connectTo("Cafe")
        broadcastState(NetworkInfo.DetailedState.CONNECTED)
        activity.tapConnect(R.id.rv_hotspot, "Office")
        controller.destroy()
        // After destroy, no WifiStateReceiver may remain registered.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is WifiConnectFragment.WifiStateReceiver })
        // Idling past any delayed rescan runs the work still queued for the destroyed screen; the
        // test expects this to finish without an exception.
        idle(10_100)
    }

    @Test
    fun aRecreatedMainScreenKeepsOneConnectFragment() {
        // A recreate must not leave a second WifiConnectFragment behind.
        val activity = Robolectric.buildActivity(CleanActivity::class.java).setup().recreate().get()
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is WifiConnectFragment })
    }

    @Test
    fun aBannerBuiltInCodeTakesItsActivity() {
        val (activity, _) = open()
        val item = ImageSlotItem(1, "开始测速", R.drawable.ic_main_module_speed, "网络测速", R.drawable.bg_speed_item)
        val banner = BannerView(activity).setImages(listOf(item), true).setPageMargins(0, 130).attachToParent()
        assertSame(banner.rootView, banner.getChildAt(0))
        // After setPageMargins(0, 130), the pager's left margin is 130 dp converted to pixels.
        assertEquals(banner.dpToPx(130f), (banner.viewPager.layoutParams as RelativeLayout.LayoutParams).leftMargin)
    }

    @Test
    fun anOpenNetworkAsksForAPasswordAndTheReceiverSavesItWhenConnected() {
        val (activity, fragment) = open()
        // Free is open but not saved, so the tap asks for a password; done with eight characters
        // adds a configuration for it.
        activity.tapConnect(R.id.rv_hotspot, "Free")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.tv_content).setText("12345678")
        dialog.findViewById<View>(R.id.tv_btn_done).performClick()
        assertTrue(wifi.configuredNetworks.any { it.SSID == "\"Free\"" })

        connectTo("Free")
        broadcastState(NetworkInfo.DetailedState.CONNECTED)
        idle(100)
        // With the connection moved to Free, the CONNECTED broadcast gives the success toast and
        // adds Free to the saved names.
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        assertTrue("Free" in fragment.loadSavedSsids())
        idle(2100)
        assertTrue(fragment.isRefreshed)
        // After the 2 s refresh, Home is no longer connected and drops out, leaving the saved Cafe
        // and Free.
        assertEquals(listOf("Cafe", "Free"), activity.ssids(R.id.rv_wifi))
    }

    @Test
    fun aWrongPasswordForgetsTheNetworkAndADisconnectRemovesTheSavedName() {
        val (activity, fragment) = open()
        activity.tapConnect(R.id.rv_hotspot, "Office")
        wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Office\"" })
        // Supplicant error 1 is WifiManager.ERROR_AUTHENTICATING; it gives the wrong-password
        // toast and removes the Office configuration that was just added.
        app.sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 1))
        idle(100)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(wifi.configuredNetworks.any { it.SSID == "\"Office\"" })

        fragment.saveConnectedSsid("Office")
        // A DISCONNECTED broadcast removes the name that was saved just before it.
        broadcastState(NetworkInfo.DetailedState.DISCONNECTED)
        idle(100)
        assertFalse("Office" in fragment.loadSavedSsids())
    }

    @Test
    fun theDetailPageRefusesAShortPasswordAndForgetsTheNetwork() {
        val (activity, _) = open()
        // Position 1 of rv_wifi is Cafe. Clicking the row starts the detail screen with a
        // NetworkInfo2 under "wifi", and the same intent is then used to build that screen.
        activity.list(R.id.rv_wifi).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("Cafe", (intent.getSerializableExtra("wifi") as NetworkInfo2).ssid)
        val detail = Robolectric.buildActivity(WifiDetailActivity::class.java, intent).setup().get()
        assertEquals("Cafe", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("开放网络", detail.findViewById<TextView>(R.id.tv_detail_security).text.toString())

        detail.findViewById<View>(R.id.tv_detail_connect).performClick()
        val password = ShadowDialog.getLatestDialog()
        // Five characters are fewer than the eight required, so the toast appears and the dialog
        // stays open.
        password.findViewById<EditText>(R.id.tv_content).setText("short")
        password.findViewById<View>(R.id.tv_btn_done).performClick()
        assertEquals("请至少输入8位有效密码", ShadowToast.getTextOfLatestToast())
        assertTrue(password.isShowing)
        password.findViewById<View>(R.id.iv_top_bar_close).performClick()

        detail.findViewById<View>(R.id.tv_detail_forget).performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("是否删除“Cafe”？", ask.findViewById<TextView>(R.id.tv_title).text.toString())
        // Confirming the forget dialog removes Cafe's configuration and finishes the detail
        // screen.
        ask.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(wifi.configuredNetworks.any { it.SSID == "\"Cafe\"" })
        assertTrue(detail.isFinishing)
    }
}
