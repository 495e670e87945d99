/*
 * Shows a permission-explanation dialog on BaseDialog with no animators and a 0.8 dim amount.
 * initView wires confirm to call the listener and then dismiss, and cancel to only dismiss, then
 * sets the message by type.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.ads.permission.ext.click as setOnClick
import com.js.wifi.brushcloud.R

/**
 * The type value picks the dialog text: 0 asks for storage, 1 for location; any other value leaves
 * the layout's own text.
 */
class PermissionTipDialog(mContext: Context, private val type: Int) : BaseDialog(mContext) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getHideAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    fun getListener(): OnConfirmListener? {
        return listener
    }

    fun setListener(onClickListen: OnConfirmListener) {
        this.listener = onClickListen
    }

    /**
     * Returns the type passed to the constructor, which is fixed because the property is a val.
     */
    fun getType(): Int {
        return type
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // The listener is checked when the button is tapped, so a listener set after showing
            // still fires. Without one, the dialog just closes.
            if (listener != null) listener!!.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick {
            dismiss()
        }
        when (type) {
            0 -> findViewById<TextView>(R.id.tv_content).setText("需要获取存储权限以获取相册以及保存图片")
            1 -> findViewById<TextView>(R.id.tv_content).setText("该功能需要获取定位权限才可正常使用")
        }
    }
}
