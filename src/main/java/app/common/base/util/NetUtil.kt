package app.common.base.util

import android.content.Context
import android.net.ConnectivityManager
import com.garnonex.imageconfig.AppContextHolder

object NetUtil {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}

object NetworkSource {
    /** The kind of the active network: WiFi, 移动网络, or 无网络. */
    @Suppress("DEPRECATION")
    fun current(): String {
        val manager = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return when {
            info == null || !info.isConnected -> "无网络"
            info.type == ConnectivityManager.TYPE_WIFI -> "WiFi"
            else -> "移动网络"
        }
    }
}
