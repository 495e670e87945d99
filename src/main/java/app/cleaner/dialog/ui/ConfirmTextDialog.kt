package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.ads.permission.ext.click
import com.js.wifi.brushcloud.R

/**
 * A dialog on the confirm layout: a text, a confirm and a cancel button.
 */
abstract class ConfirmTextDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_confirm
    override fun getShowAnimator(): AnimatorSet? = null
    override fun getHideAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    /** Shows the text; confirm (labelled sure when given) runs onSure, cancel onCancel, each then closes. */
    fun bind(content: CharSequence, sure: String?, onSure: () -> Unit, onCancel: () -> Unit = {}) {
        // Call bind only after show: the views come from onCreate, and before that these lookups
        // find nothing.
        findViewById<TextView>(R.id.tv_content).text = content
        // A null sure keeps the layout's own label.
        sure?.let { findViewById<TextView>(R.id.tv_sure).text = it }
        // Each bind sets new click handlers, replacing the earlier ones.
        findViewById<TextView>(R.id.tv_sure).click {
            onSure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            onCancel()
            dismiss()
        }
    }
}
