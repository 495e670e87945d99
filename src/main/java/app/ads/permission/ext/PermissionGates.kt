package app.ads.permission.ext

import android.app.Activity
import androidx.fragment.app.FragmentActivity

// The permission calls of the other screens, handed on to the app's own permission flow.

/** The permissions the Wi-Fi tools need: location. */
fun getPermissions() = locationPermissions

fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, requestCode: Int, callback: () -> Unit) =
    activity.checkPermisssion(permissions, requestCode, callback)

/** Runs the callback when the Wi-Fi tools' permissions are granted. */
fun checkPermission(activity: Activity, callback: () -> Unit) {
    if (hasPermissions(*getPermissions())) callback()
}
