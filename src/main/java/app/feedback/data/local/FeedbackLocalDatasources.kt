package app.feedback.data.local

import android.content.Context
import android.net.wifi.WifiManager
import cleaner.core.data.util.SpUtils
import com.garnonex.imageconfig.AppContextHolder

/** The connected Wi-Fi's name, and the latest speed sample of a speed test. */
class FeedbackLocalDatasources private constructor() {
    @Suppress("DEPRECATION")
    val wifiName: String
        get() {
            val wifi = AppContextHolder.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ssid = wifi.connectionInfo?.ssid?.trim('"')
            return if (ssid.isNullOrEmpty() || ssid == WifiManager.UNKNOWN_SSID) "未知" else ssid
        }

    fun setSpeed(speed: Float) = SpUtils.put("latest_speed", speed)

    companion object {
        private val instance = FeedbackLocalDatasources()

        @JvmStatic
        fun getInstance() = instance
    }
}
