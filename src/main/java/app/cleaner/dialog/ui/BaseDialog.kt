/*
 * Base for dialogs whose subclasses supply a layout, a dim amount, optional animators and an
 * initView hook. onCreate drops the title, sets the layout, makes the window transparent and
 * applies the dim before it calls initView, so initView can already find the layout's views. show
 * runs the show animator, if one is given, on the content view.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog with its own layout on a transparent window, the page behind dimmed by getDimAmount.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getLayoutId(): Int
    abstract fun getShowAnimator(): AnimatorSet?
    abstract fun getHideAnimator(): AnimatorSet?
    abstract fun getDimAmount(): Float
    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(getDimAmount())
        initView()
    }

    override fun show() {
        super.show()
        getShowAnimator()?.apply {
            setTarget(findViewById(android.R.id.content))
            start()
        }
    }
}
