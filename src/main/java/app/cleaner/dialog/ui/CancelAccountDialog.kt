/*
 * Shows an account-cancellation confirmation dialog on top of BaseDialog, which takes the layout,
 * no show or hide animators and a 0.8 dim amount from the overrides. initView fills the title,
 * message and confirm-button text according to type, then wires both buttons. Confirm calls the
 * listener, if one is set, and then dismisses; cancel only dismisses.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import app.ads.permission.ext.click as setOnClick
import com.js.wifi.brushcloud.R

class CancelAccountDialog(context: Context, private val type: Int) : BaseDialog(context) {
    fun interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_cancel_account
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

    override fun initView() {
        // Type 1 gives the final confirmation wording, and any other value, 0 included, gives the
        // first warning wording. Html.fromHtml lets the font tag colour part of each message red.
        if (type==1){
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text="确认注销"
            findViewById<TextView>(R.id.tv_content).text=Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        }else{
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text="注销提示"
            findViewById<TextView>(R.id.tv_content).text=Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // The listener is read when the button is tapped, so one set after the dialog is shown
            // still fires. With no listener set, the tap only dismisses.
            if (null != listener) listener!!.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick { dismiss() }
    }
}
