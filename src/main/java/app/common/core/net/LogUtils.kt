/*
 * Writes debug messages to Logcat under the fixed tag WifiHelper.
 */
package app.common.core.net

import android.util.Log

object LogUtils {
    fun log(message: String) {
        Log.d("WifiHelper", message)
    }
}
