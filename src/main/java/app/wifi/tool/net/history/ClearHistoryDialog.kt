/*
 * Shows a modal confirmation dialog that cannot be cancelled by the back key or an outside tap,
 * centred on a transparent background. onCreate stores the activity's display metrics.
 * onAttachedToWindow, which runs after it when the dialog is shown, uses those metrics to size the
 * window. Confirm notifies the listener and then dismisses the dialog, while close only dismisses
 * it.
 */
package app.wifi.tool.net.history

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import com.js.wifi.brushcloud.R

class ClearHistoryDialog(private val activity: Activity) :
    Dialog(activity, R.style.CustomDialog) {
    private var dialogWidth = 0
    /**
     * Optional; if it is null, confirm still dismisses the dialog.
     */
    var listener: ConfirmListener? = null
    private var displayMetrics: DisplayMetrics? = null
    private var widthRatio = 1.0f
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        widthRatio = 0.9f
        // This needs displayMetrics, which onCreate sets. With a ratio of 0.9 on a screen 1080 px
        // wide, the width is 972 px.
        dialogWidth = if (widthRatio == 0.0f) WRAP_CONTENT else (displayMetrics!!.widthPixels * widthRatio).toInt()
        val layoutParams = window!!.attributes
        layoutParams.width = dialogWidth
        layoutParams.height = WRAP_CONTENT
        window.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clear_history)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        val wpl = window!!.attributes
        wpl.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(0))
        val resources = activity.resources
        displayMetrics = resources.displayMetrics
        initView()
    }

    fun initView() {
        findViewById<View>(R.id.tv_close).setOnClickListener(ClickListener())
        findViewById<View>(R.id.tv_confirm).setOnClickListener(ClickListener())
        val flContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        // The container is hidden on every show.
        flContainer.visibility = View.GONE
    }

    inner class ClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tv_close -> {
                    dismiss()
                }
                R.id.tv_confirm -> {
                    listener?.onConfirm()
                    dismiss()
                }
                else -> {}
            }
        }
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
