package app.wifi.core.net

/** How a network is secured: no password, WEP, or WPA. */
enum class WifiCipherType {
    /**
     * Ordinals follow this order: NO_PASS 0, WEP 1, WPA 2.
     */
    WIFI_CIPHER_NO_PASS, WIFI_CIPHER_WEP, WIFI_CIPHER_WPA
}
