/*
 * Asks the user whether to delete a named Wi-Fi entry, using a plain Dialog rather than
 * BaseDialog. onCreate sets the layout, blocks back and outside-touch cancelling, centres the
 * window on a transparent background, caches the display metrics and builds the views.
 * onAttachedToWindow then sizes the window from those metrics. Both buttons share one click
 * listener that chooses its action by view id.
 */
package app.cleaner.dialog.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R

class DeleteWifiDialog(private val activity: Activity, private val wifiName: String) :
    Dialog(activity, R.style.Dialog_Plain) {
    /**
     * This is assigned in onCreate, and onAttachedToWindow dereferences it with !!, so sizing
     * relies on onCreate running before the window attaches.
     */
    private var displayMetrics: DisplayMetrics? = null
    private var tvTitle: TextView? = null
    private var dialogWidth = 0
    private var widthRatio = 1.0f
    private var listener: OnConfirmListener? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        // The ratio is overwritten here, so the WRAP_CONTENT branch is never taken from this code.
        // For example, a screen 1080 px wide gives a dialog 972 px wide.
        widthRatio = 0.9f
        dialogWidth = if (widthRatio == 0f) {
            WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            (displayMetrics!!.widthPixels * widthRatio).toInt()
        }
        val attributes = window!!.attributes
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.width = dialogWidth
        // Assigning the attributes back to the window is what applies the new width and height.
        window.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_wifi)
        setCanceledOnTouchOutside(false)
        // With both flags off, only the two buttons can close the dialog.
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        displayMetrics = activity.resources.displayMetrics
        initView()
    }

    fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(ButtonClickListener())
        tvTitle!!.text = "是否删除“" + wifiName + "”？"
        val flAd = findViewById<FrameLayout>(R.id.fl_a_container)
        // The ad container is always hidden here.
        flAd.visibility = View.GONE
    }

    private inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val id = v.id
            // Any id other than these two does nothing. Confirm calls the listener, if one is set,
            // before dismissing.
            if (id == R.id.tv_cancel) {
                //取消
                this@DeleteWifiDialog.dismiss()
            } else if (id == R.id.tv_sure) {
                //确定
                if (listener != null) listener!!.onConfirm()
                this@DeleteWifiDialog.dismiss()
            }
        }
    }

    fun getListener(): OnConfirmListener? {
        return listener
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
