/*
 * Shows the connecting layout in a plain-styled dialog that cannot be closed by an outside tap or
 * the back key. It sets center gravity and wrap-content size on the window's layout parameters.
 */
package app.cleaner.dialog.ui

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

class CenterDialog:Dialog {
    constructor(mContext: Context) : super(mContext, R.style.Dialog_Plain) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_connecting)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The !! throws if the dialog has no window at this point.
        val window = getWindow()!!
        val lp = window.getAttributes()
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    /**
     * Empty hook, called last in onCreate, after the content view is set.
     */
    fun initView(){

    }

}
