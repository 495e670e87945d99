/*
 * Reads the active network through the older NetworkInfo API. NetUtil tells whether that network
 * is connected; NetworkSource names its kind.
 */
package app.common.base.util

import android.content.Context
import android.net.ConnectivityManager
import com.garnonex.imageconfig.AppContextHolder

@Suppress("DEPRECATION")
private fun activeNetwork() =
    (AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

object NetUtil {
    fun isNetworkAvailable() = activeNetwork()?.isConnected == true
}

object NetworkSource {
    /** The kind of the active network: WiFi, 移动网络, or 无网络. */
    @Suppress("DEPRECATION")
    fun current(): String {
        val info = activeNetwork()
        return when {
            // A network that exists but isn't connected counts as none, and any connected type
            // other than Wi-Fi counts as mobile.
            info == null || !info.isConnected -> "无网络"
            info.type == ConnectivityManager.TYPE_WIFI -> "WiFi"
            else -> "移动网络"
        }
    }
}
