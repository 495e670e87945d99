package lib.dialog.ui.widget

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.ads.permission.ext.click
import app.cleaner.dialog.ui.BaseDialog
import com.js.wifi.brushcloud.R

/**
 * Tells that a secured network is joined in the system's Wi-Fi settings; the button goes there.
 */
class WifiTipDialog(context: Context) : BaseDialog(context) {
    interface OnPositiveListener {
        fun onPositive()
    }

    private var listener: OnPositiveListener? = null

    fun setPositive(listener: OnPositiveListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_confirm
    override fun getShowAnimator(): AnimatorSet? = null
    override fun getHideAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    override fun initView() {
        findViewById<TextView>(R.id.tv_content).text = "该网络需要密码，请前往系统WiFi设置中连接"
        findViewById<TextView>(R.id.tv_sure).text = "去设置"
        findViewById<TextView>(R.id.tv_sure).click {
            listener?.onPositive()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }
}
