package common.dialog.core.helper

import android.content.Context
import app.cleaner.dialog.ui.ConfirmTextDialog

/**
 * Tells why the camera permission is wanted: confirming calls onGranted, cancelling onDenied.
 */
class PermissionDialog(context: Context) : ConfirmTextDialog(context) {
    /** A request for the permissions a feature needs. */
    interface PermissionCallback {
        fun onRequest()
    }

    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Both callbacks are skipped while no callback is set. Confirming only reports onGranted and
     * requests nothing itself.
     */
    override fun initView() =
        bind("需要相机权限以读取摄像头像素", null, { callback?.onGranted() }, { callback?.onDenied() })
}
