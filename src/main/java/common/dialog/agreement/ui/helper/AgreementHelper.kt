/*
 * Shows a title-less, non-cancellable dialog built from dialog_agreement, with two links and two
 * buttons. The links open WebPages entries by key and leave the dialog up. Each button first
 * dismisses the dialog, then calls onAgree or onDisagree.
 */
package common.dialog.agreement.ui.helper

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import com.js.wifi.brushcloud.R
import common.web.core.core.WebPages

/**
 * The first-launch agreement: links to the privacy policy and the user agreement, and the choice
 * to agree or not. It can't be dismissed otherwise.
 */
object AgreementHelper {
    interface AgreementCallback {
        fun onAgree()
        fun onDisagree()
    }

    fun show(activity: Activity, callback: AgreementCallback) {
        Dialog(activity).apply {
            // Android requires window features to be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_agreement)
            // Back presses and outside taps don't close it, so agreeing or disagreeing is the way
            // out.
            setCancelable(false)
            findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
                WebPages.instance.open(activity, "privacy_agreement", "隐私政策")
            }
            findViewById<TextView>(R.id.tv_user).setOnClickListener {
                WebPages.instance.open(activity, "user_agreement", "用户协议")
            }
            findViewById<TextView>(R.id.tv_agree).setOnClickListener {
                dismiss()
                callback.onAgree()
            }
            findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
                dismiss()
                callback.onDisagree()
            }
        }.show()
    }
}
