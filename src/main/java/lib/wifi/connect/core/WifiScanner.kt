package lib.wifi.connect.core

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.network.wifi.entity.NetworkInfo2

interface WifiScanCallback {
    fun onScanResult(list: List<NetworkInfo2>?)
    fun onScanStarted()
    fun onScanFinished(success: Boolean)
    fun onScanFailed()
}

interface WifiStateListener {
    fun onWifiStateChanged(state: String, ssid: String)
}

object WifiInfoHelper {
    /** The connected network's SSID as the system reports it, in quotes; empty when none. */
    @Suppress("DEPRECATION")
    val currentSsid: String
        get() = WifiScanner.wifiManager(com.garnonex.imageconfig.AppContextHolder.getContext())
            .connectionInfo?.ssid?.takeIf { it != WifiManager.UNKNOWN_SSID } ?: ""
}

/**
 * Scans for Wi-Fi networks: the callback gets the networks found, one per name, strongest first.
 */
object WifiScanner {
    /**
     * Taken from the application context so the manager holds no activity.
     */
    fun wifiManager(context: Context) =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Suppress("DEPRECATION")
    fun scan(context: Context, callback: WifiScanCallback) {
        // Registering and unregistering both use app, so they always pair up whatever context the
        // caller passed.
        val app = context.applicationContext
        callback.onScanStarted()
        val receiver = object : BroadcastReceiver() {
            private var done = false

            override fun onReceive(c: Context, intent: Intent) {
                // Results already sent out may still arrive once this receiver is gone.
                if (done) return
                done = true
                app.unregisterReceiver(this)
                // A broadcast without EXTRA_RESULTS_UPDATED counts as a successful scan.
                deliver(app, callback, intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
            }
        }
        // Registered before startScan, so a broadcast sent straight away is not missed.
        app.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        if (!wifiManager(app).startScan()) {
            // A refused scan still shows the networks of the last one.
            app.unregisterReceiver(receiver)
            callback.onScanFailed()
            // On refusal the order is onScanFailed, then onScanResult, then onScanFinished(false).
            deliver(app, callback, false)
        }
    }

    @SuppressLint("MissingPermission")
    private fun deliver(context: Context, callback: WifiScanCallback, success: Boolean) {
        // The system quotes the connected SSID; ScanResult SSIDs are bare, so quotes are stripped
        // to compare them. With nothing connected this is empty, and empty SSIDs are filtered out,
        // so no network is marked current.
        val current = WifiInfoHelper.currentSsid.replace("\"", "")
        // Sorting before distinctBy keeps the strongest entry per name: "Home" at -50 and -70 dBm
        // leaves the -50 one.
        val networks = wifiManager(context).scanResults
            .filter { !it.SSID.isNullOrEmpty() }
            .sortedByDescending { it.level }
            .distinctBy { it.SSID }
            .map {
                // calculateSignalLevel gives 0..3 for 4 levels; adding 1 makes bars 1..4.
                NetworkInfo2(it.SSID, it.capabilities,
                    WifiManager.calculateSignalLevel(it.level, 4) + 1, it.SSID == current)
            }
        callback.onScanResult(networks)
        callback.onScanFinished(success)
    }
}
