/*
 * Shows a modal dialog that asks for the password of a named WiFi network and passes an accepted
 * password to the registered listener. onCreate inflates the layout, sizes the window and then
 * calls initViews. initViews binds the views and sends clicks on the three clickable views to one
 * ButtonClickListener. That listener toggles masking through the passwordVisible flag, closes the
 * dialog, or checks the password and forwards it. setOnPasswordConfirm adapts an
 * OnPasswordConfirmListener into the listener property, so the two ways of registering overwrite
 * each other.
 */
package app.cleaner.dialog.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import common.core.ui.util.ToastUtils as ToastUtil
import com.obreza.tldf.nncms.cwor.SelectionEditText

class WifiPasswordDialog(private val activity: Activity, private val wifiName: String) :
    Dialog(activity, R.style.Trans_Dialog) {
    private lateinit var wifiNameView: TextView
    private lateinit var passwordInput: SelectionEditText
    private lateinit var toggleIcon: ImageView
    /**
     * False means the text is masked, so the first tap on the toggle row unmasks it.
     */
    private var passwordVisible = false
    /**
     * Called only when the done button accepts a password; if it is null, an accepted password is
     * dropped and the dialog still dismisses.
     */
    var listener: PasswordListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_connect_wifi)

        // With both turned off, neither back nor an outside touch closes the dialog; only the
        // close icon or an accepted password does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Set width ratio
        val widthRatio = 0.8
        // For example, a screen 1080 px wide gives a dialog 864 px wide.
        val width = (activity.resources.displayMetrics.widthPixels * widthRatio).toInt()
        window!!.apply {
            // The changed params are assigned back so that the window applies them.
            attributes = attributes?.apply {
                this.width = width
                this.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent background
        }

        // Must run after setContentView, since findViewById searches the inflated layout.
        initViews()
    }

    private fun initViews() {
        wifiNameView = findViewById(R.id.wifi_name)
        passwordInput = findViewById(R.id.tv_content)
        toggleIcon = findViewById(R.id.iv_password)

        // Set click listeners
        findViewById<View>(R.id.ll_password).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.iv_top_bar_close).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_btn_done).setOnClickListener(ButtonClickListener())

        // Set WiFi name from constructor parameter
        wifiNameView.text = wifiName
    }

    /**
     * Any failure while hiding the keyboard is ignored, so the done handling goes on.
     */
    private fun hideKeyboard(activity: Activity) {
        try {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    private inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ll_password -> {
                    if (passwordVisible) {
                        passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                        toggleIcon.setImageResource(R.drawable.ic_eye_closed)
                        passwordVisible = false
                    } else {
                        passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        toggleIcon.setImageResource(R.drawable.icon_2)
                        passwordVisible = true
                    }
                }
                R.id.iv_top_bar_close -> {
                    dismiss()
                }
                R.id.tv_btn_done -> {
                    val password = passwordInput.text.toString()
                    hideKeyboard(activity)
                    // A 7-character entry such as abc1234 only shows a toast and keeps the dialog
                    // open; 8 or more characters go to the listener.
                    if (password.length < 8) {
                        ToastUtil.show("请至少输入8位有效密码")
                    } else {
                        listener?.onPasswordConfirmed(password)
                        dismiss()
                    }
                }
            }
        }
    }

    fun interface OnPasswordConfirmListener {
        fun onConfirm(password: String)
    }

    /**
     * Wraps the callback in a PasswordListener and overwrites any listener set before.
     */
    fun setOnPasswordConfirm(confirm: OnPasswordConfirmListener) {
        listener = PasswordListener { confirm.onConfirm(it) }
    }

    fun interface PasswordListener {
        fun onPasswordConfirmed(password: String)
    }
}
