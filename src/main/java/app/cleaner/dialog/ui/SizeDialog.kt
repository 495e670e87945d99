/*
 * Shows a confirmation dialog that displays a caller-supplied size string and reports the user's
 * choice through a SizeListener. The listener is set through setOnClickListen, and each button
 * calls its listener method before dismissing the dialog.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.ads.permission.ext.click as clicks
import com.js.wifi.brushcloud.R

class SizeDialog(mContext: Context, private val size: String) : BaseDialog(mContext) {

    /**
     * The setter is private, so only setOnClickListen assigns it; while it is null, either button
     * just dismisses the dialog.
     */
    var listener: SizeListener? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.dialog_size
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getHideAnimator(): AnimatorSet? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // The size string is shown exactly as it was passed in, without any formatting.
        findViewById<TextView>(R.id.tv_size).text = size

        findViewById<TextView>(R.id.tv_sure).clicks {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).clicks {
            listener?.onCancel()
            dismiss()
        }
    }

    fun setOnClickListen(onClickListen: SizeListener) {
        listener = onClickListen
    }

    interface SizeListener {
        fun onConfirm()
        fun onCancel()
    }
}
