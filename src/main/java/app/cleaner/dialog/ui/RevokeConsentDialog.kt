/*
 * Asks the user to confirm withdrawing consent to the privacy policy and user agreement.
 * Confirming runs the listener's onSure and then dismisses the dialog, while cancelling only
 * dismisses it. The content text is built with SpanBuilder from fixed segments and the app's name.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.js.wifi.brushcloud.R
import com.common.text.span.SpanBuilder

import app.ads.permission.ext.click

class RevokeConsentDialog(context: Context) : BaseDialog(context) {
    var listener: ClickListener? = null
        private set

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed straight to setOnClickListen.
     */
    fun interface ClickListener {
        fun onSure()
    }

    fun setOnClickListen(onClickListen: ClickListener) {
        listener = onClickListen
    }

    override fun getLayoutId(): Int  = R.layout.dialog_revoke_consent
    override fun getHideAnimator(): AnimatorSet?  =null
    override fun getShowAnimator(): AnimatorSet? =null

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).click {
            listener?.onSure()
            // onSure runs before dismiss, so the listener still sees the dialog showing. With no
            // listener set, confirming only closes the dialog.
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_content).apply {
            // The builder is bound to this TextView through with(this), and the result of create()
            // is not assigned here. The app name is inserted three times between the fixed
            // segments.
            SpanBuilder.with(this).apply {
                append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
                // The qualified this@RevokeConsentDialog is needed because inside apply the
                // receiver is the builder. The name string comes from the com.umeng.umzid R class,
                // not from the app's own R.
                append(this@RevokeConsentDialog.context.getString(com.umeng.umzid.R.string.app_name))
                append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
                append(this@RevokeConsentDialog.context.getString(com.umeng.umzid.R.string.app_name))
                append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
                append(this@RevokeConsentDialog.context.getString(com.umeng.umzid.R.string.app_name))
                append("的服务。确定撤销?")
            }.create()
        }
    }
}
