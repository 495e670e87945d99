/*
 * Connects to and forgets Wi-Fi networks through the system WifiManager, reached through one
 * lazily created shared instance. connect first looks for a saved configuration whose SSID, with
 * quotes stripped, equals the given name, and enables it. Failing that, it builds a new
 * configuration from the password and a cipher type inferred from capabilities text, then adds and
 * enables it. createConfiguration removes any saved entry with the same quoted SSID before
 * returning, so the add does not sit beside an old copy. forget removes a matching saved network
 * only when asked to delete it.
 */
package app.wifi.core.net

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import app.common.core.net.LogUtils
import common.core.ui.util.ToastUtils
import com.garnonex.imageconfig.AppContextHolder

@SuppressLint("MissingPermission")
class WifiHelper {
    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers share one object.
         */
        val instance: WifiHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WifiHelper()
        }
    }

    /**
     * Both are getters, so every use fetches the application context and WifiManager again instead
     * of caching them.
     */
    private val context get() = AppContextHolder.instance.applicationContext
    private val wifiManager: WifiManager get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @SuppressLint("MissingPermission")
    fun connect(name: String?, scanResultList: String?,value:String?=null) {
        val configuredNetworks: List<WifiConfiguration> = wifiManager.configuredNetworks
        var existConfig: WifiConfiguration? = null
        for (config in configuredNetworks) {
            // Saved SSIDs carry surrounding double quotes, which are stripped so a plain name
            // compares equal; the first match wins, and a null name matches nothing.
            if (config.SSID.replace("\"", "") == name) {
                existConfig = config
                LogUtils.log(config.SSID)
                break
            }
        }
        val isSuccess: Boolean = if (existConfig != null) {
            LogUtils.log(existConfig.networkId.toString())
            // The true argument asks the system to connect now; enableNetwork's boolean result
            // becomes isSuccess.
            wifiManager.enableNetwork(existConfig.networkId, true)
        } else {
            // A network with no saved entry is added; an open network is passed no password.
            val createConfig = createConfiguration(name ?: "", value ?: "", cipherFor(scanResultList ?: ""))
            // addNetwork returns -1 when it fails, and enableNetwork then returns false, which
            // leads to the toast below.
            val netId = wifiManager.addNetwork(createConfig)
            wifiManager.enableNetwork(netId, true)
        }
        // Only a failed enable is shown to the user; success is silent.
        if (!isSuccess){
            ToastUtils.show("连接失败")
        }
    }

    @SuppressLint("MissingPermission")
    fun forget(name: String?, value: String?,delete:Boolean?) {
        val configuredNetworks: List<WifiConfiguration> =  wifiManager.configuredNetworks
        var removeBssid: WifiConfiguration? = null
        for (config in configuredNetworks) {
            if (config.SSID.replace("\"","") == name) {
                removeBssid = config
                LogUtils.log(config.SSID)
                break
            }
        }
        // delete must be non-null because of the !! operator, and nothing is removed without a
        // matching SSID.
        if (delete!! && removeBssid != null) {
            wifiManager.removeNetwork(removeBssid.networkId);
        }
    }

    private fun createConfiguration(ssid: String, password: String, cipher: WifiCipherType): WifiConfiguration {
        val config = WifiConfiguration()
        // Clearing the bit sets leaves only the bits chosen in the cipher branch below.
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        // The system expects a quoted SSID, so Home is stored as "Home".
        config.SSID = "\"" + ssid + "\""

        // A saved network with the same SSID is removed before the new one is built
        var removeBssid: WifiConfiguration? = null
        val configuredNetworks: List<WifiConfiguration?> = wifiManager.configuredNetworks
        for (existingConfig in configuredNetworks) {
            if (existingConfig!!.SSID == """"$ssid"""") {
                removeBssid = existingConfig
                LogUtils.log(existingConfig.SSID)
                break
            }
        }
        if (removeBssid != null) {
            wifiManager.removeNetwork(removeBssid.networkId)
            // Persists the removal before the new configuration is added.
            wifiManager.saveConfiguration()
        }

        when (cipher) {
            WifiCipherType.WIFI_CIPHER_NO_PASS -> {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            WifiCipherType.WIFI_CIPHER_WEP -> {
                // Marking the SSID hidden lets the system probe for it even if it is not
                // broadcast.
                config.hiddenSSID = true
                config.wepKeys[0] = """"$password""""
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.wepTxKeyIndex = 0
            }
            WifiCipherType.WIFI_CIPHER_WPA -> {
                // The quotes mark an ASCII passphrase, so secret becomes "secret".
                config.preSharedKey = """"$password""""
                config.hiddenSSID = true
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                // TKIP and CCMP are both allowed, so access points using either cipher can match.
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                config.status = WifiConfiguration.Status.ENABLED
            }
        }
        return config
    }

    // Picks the cipher type from a scan result's capabilities text
    private fun cipherFor(scanResultList: String): WifiCipherType {
        // Order decides ties: [WPA2-PSK-CCMP][WPS] contains PSK and yields WPA before the WPS
        // branch is reached.
        return when {
            scanResultList.contains("WEP") -> {
                WifiCipherType.WIFI_CIPHER_WEP
            }
            scanResultList.contains("PSK") -> {
                WifiCipherType.WIFI_CIPHER_WPA
            }
            scanResultList.contains("WPS") -> {
                WifiCipherType.WIFI_CIPHER_NO_PASS
            }
            else -> {
                WifiCipherType.WIFI_CIPHER_NO_PASS
            }
        }
    }
}
