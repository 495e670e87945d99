package tools.dialog.common.view

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.ads.permission.ext.click
import app.cleaner.dialog.ui.BaseDialog
import com.js.wifi.brushcloud.R

/**
 * Asks before a saved entry is deleted, naming it; confirming calls the listener.
 */
class EditNameDialog(context: Context, private val name: String) : BaseDialog(context) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirm(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_confirm
    override fun getShowAnimator(): AnimatorSet? = null
    override fun getHideAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    override fun initView() {
        findViewById<TextView>(R.id.tv_content).text = "确定删除“$name”吗？"
        findViewById<TextView>(R.id.tv_sure).click {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }
}
