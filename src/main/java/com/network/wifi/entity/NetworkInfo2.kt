package com.network.wifi.entity

import java.io.Serializable

/**
 * One Wi-Fi network from a scan: its name, its capabilities as key, its signal level from 1 to 4,
 * and whether the phone is connected to it.
 */
data class NetworkInfo2(
    val ssid: String?,
    val key: String?,
    val signalLevel: Int,
    val isConnected: Boolean
) : Serializable {
    /**
     * A network counts as open when key is null or names none of WEP, PSK, EAP or SAE. A key of
     * "[WPA2-PSK-CCMP]" counts as secured.
     */
    fun isSecured() = key != null && listOf("WEP", "PSK", "EAP", "SAE").any { key.contains(it) }
}
