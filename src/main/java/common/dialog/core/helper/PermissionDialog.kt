package common.dialog.core.helper

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.ads.permission.ext.click
import app.cleaner.dialog.ui.BaseDialog
import com.js.wifi.brushcloud.R

/**
 * Tells why the camera permission is wanted: confirming calls onGranted, cancelling onDenied.
 */
class PermissionDialog(context: Context) : BaseDialog(context) {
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

    override fun getLayoutId(): Int = R.layout.dialog_confirm
    override fun getShowAnimator(): AnimatorSet? = null
    override fun getHideAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    override fun initView() {
        findViewById<TextView>(R.id.tv_content).text = "需要相机权限以读取摄像头像素"
        findViewById<TextView>(R.id.tv_sure).click {
            callback?.onGranted()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            callback?.onDenied()
            dismiss()
        }
    }
}
