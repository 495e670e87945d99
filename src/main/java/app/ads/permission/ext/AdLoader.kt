/*
 * Gates actions behind Android runtime permissions and offers click and ad-callback helpers.
 * checkPermisssion asks hasPermissions, which checks each permission through hasPermission against
 * the application context. When any permission is missing, it shows a tip dialog, and only its
 * confirmation starts the system request. That request's result either runs the callback or shows
 * a rationale dialog. The ad helpers take a callback and run it at once.
 */
package app.ads.permission.ext

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.data.repository.RuntimePermissions
import app.cleaner.dialog.ui.PermissionTipDialog
import app.ui.dialog.permission.RationaleDialog
import com.garnonex.imageconfig.AppContextHolder

val storagePermissions = arrayOf(
  "android.permission.WRITE_EXTERNAL_STORAGE",
  "android.permission.READ_EXTERNAL_STORAGE"
)

val locationPermissions = arrayOf("android.permission.ACCESS_FINE_LOCATION")

inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
  // The listener is given the receiver view itself, so the cast back to T holds.
  this.setOnClickListener { block.invoke(it as T) }
}

fun FragmentActivity.checkPermisssion(
  permissions: Array<String>,
  requestCode: Int = 0,
  callback: (() -> Unit)? = null
) {
  if (!hasPermissions(*permissions)) {
    val dialog = PermissionTipDialog(this, requestCode).apply {
      setListener(object : PermissionTipDialog.OnConfirmListener {
        override fun onConfirm() {
          val repository = RuntimePermissions(this@checkPermisssion)
          repository.requestPermissions(*permissions)
              .subscribe { response ->
                if (response.granted) {
                  // Runs only when the response reports granted; otherwise the rationale dialog is
                  // shown with the same request code.
                  callback?.invoke()
                } else {
                  RationaleDialog(this@checkPermisssion, requestCode).show()
                }
              }
        }
      })
    }
    dialog.show()
  } else {
    callback?.invoke()
  }
}

/**
 * An empty list returns true; a null entry throws at the !! before it is checked.
 */
fun hasPermissions(vararg permissions: String?): Boolean {
  for (permission in permissions) {
    if (!hasPermission(permission!!)) {
      return false
    }
  }
  return true
}

fun hasPermission(permission: String): Boolean {
  // Runtime permissions only have to be checked from API 23 on
  return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
      ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) ==
      PackageManager.PERMISSION_GRANTED
}

/**
 * 各种广告加载
 */
fun Activity.loadGGIn(callback: (() -> Unit)?) {
  callback?.invoke()
}

/**
 * 原生广告加载
 */
fun Activity.loadGGNative(view: ViewGroup, positionId: Int = 0) {
}

/**
 * Invokes the callback at once on the calling thread; a null callback does nothing.
 */
fun Activity.loadGGVideo(callback: (() -> Unit)?) {
  callback?.invoke()
}

fun Activity.loadReward(callback: (() -> Unit)?) {
  callback?.invoke()
}

fun Activity.loadGGRw(callback: (() -> Unit)?) {
  callback?.invoke()
}
