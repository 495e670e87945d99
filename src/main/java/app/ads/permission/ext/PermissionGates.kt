package app.ads.permission.ext

import android.app.Activity
import androidx.fragment.app.FragmentActivity

// The permission calls of the other screens, handed on to the app's own permission flow.

/** The permissions the Wi-Fi tools need: location. */
fun getPermissions() = locationPermissions

/**
 * Unlike the other wrappers, this passes on the caller's requestCode, which picks the tip dialog's
 * text.
 */
fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, requestCode: Int, callback: () -> Unit) =
    activity.checkPermisssion(permissions, requestCode, callback)

fun storagePermissions() = storagePermissions

/** Asks for the permissions (with the storage prompt) and runs the callback once they are granted. */
fun FragmentActivity.requestPermissions(vararg permissions: String, callback: () -> Unit) =
    checkPermisssion(arrayOf(*permissions), 0, callback)

/** Runs the callback once the storage permissions are granted. */
fun FragmentActivity.runWithPermission(callback: () -> Unit) = checkPermisssion(storagePermissions, 0, callback)

/** Runs the callback when the Wi-Fi tools' permissions are granted. */
fun checkPermission(activity: Activity, callback: () -> Unit) {
    // There is no dialog and no request here. When location is not granted, the callback is simply
    // skipped.
    if (hasPermissions(*getPermissions())) callback()
}
