/*
 * Confirmation dialog on BaseDialog that shows a caller-supplied title, content and two button
 * labels. It forwards taps on the two buttons to an optional listener. BaseDialog receives the
 * layout, dim amount and null animators through the overrides. Neither tap handler here calls
 * dismiss.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.js.wifi.brushcloud.R

import app.ads.permission.ext.click

class ExitDialog(mContext: Context,  var title:String,var content:String,var commit:String,var cancle:String) : BaseDialog(mContext) {

   /**
    * Null until setOnClickListen is called, so taps do nothing before then. The setter is private,
    * so that method is the only way to change it from outside.
    */
   var listener: ClickListener? = null
       private set

    interface ClickListener {
        fun onCancel()
        fun onSure()
    }

    fun setOnClickListen(onClickListen: ClickListener) {
        listener = onClickListen
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_exit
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

    /**
     * tv_sure gets both the click handler and the commit text, and tv_cancel gets both the cancel
     * handler and the cancle text.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).click {
            listener?.onSure()
        }

        findViewById<TextView>(R.id.tv_cancel).click {
            listener?.onCancel()
        }
        // Texts are applied on every initView call, so changing title, content, commit or cancle
        // takes effect only when views are bound again.
        findViewById<TextView>(R.id.tv_title).setText(title)

        findViewById<TextView>(R.id.tv_content).setText(content)

        findViewById<TextView>(R.id.tv_sure).setText(commit)

        findViewById<TextView>(R.id.tv_cancel).setText(cancle)
    }
}
