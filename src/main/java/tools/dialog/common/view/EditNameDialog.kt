package tools.dialog.common.view

import android.content.Context
import app.cleaner.dialog.ui.ConfirmTextDialog

/**
 * Asks before a saved entry is deleted, naming it; confirming calls the listener.
 */
class EditNameDialog(context: Context, private val name: String) : ConfirmTextDialog(context) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirm(listener: OnConfirmListener) {
        this.listener = listener
    }

    /**
     * The lambda reads listener at click time, so setOnConfirm may follow construction. With no
     * listener set, confirming does nothing.
     */
    override fun initView() = bind("确定删除“$name”吗？", null, { listener?.onConfirm() })
}
