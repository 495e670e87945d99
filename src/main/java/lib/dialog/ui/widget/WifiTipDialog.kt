package lib.dialog.ui.widget

import android.content.Context
import app.cleaner.dialog.ui.ConfirmTextDialog

/**
 * Tells that a secured network is joined in the system's Wi-Fi settings; the button goes there.
 */
class WifiTipDialog(context: Context) : ConfirmTextDialog(context) {
    interface OnPositiveListener {
        fun onPositive()
    }

    private var listener: OnPositiveListener? = null

    fun setPositive(listener: OnPositiveListener) {
        this.listener = listener
    }

    /**
     * The lambda reads listener at click time, so setPositive may come after the dialog is built.
     * With no listener set, the click does nothing.
     */
    override fun initView() = bind("该网络需要密码，请前往系统WiFi设置中连接", "去设置", { listener?.onPositive() })
}
