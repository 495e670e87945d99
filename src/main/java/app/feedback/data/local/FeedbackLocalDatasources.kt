package app.feedback.data.local

import cleaner.core.data.util.SpUtils
import lib.wifi.connect.core.WifiInfoHelper

/** The connected Wi-Fi's name, and the latest speed sample of a speed test. */
class FeedbackLocalDatasources private constructor() {
    /**
     * Surrounding quotes are trimmed, and an empty name shows 未知.
     */
    val wifiName: String
        get() = WifiInfoHelper.currentSsid.trim('"').ifEmpty { "未知" }

    /**
     * This is stored under latest_speed, and a later sample overwrites it.
     */
    fun setSpeed(speed: Float) = SpUtils.put("latest_speed", speed)

    companion object {
        private val instance = FeedbackLocalDatasources()

        @JvmStatic
        fun getInstance() = instance
    }
}
