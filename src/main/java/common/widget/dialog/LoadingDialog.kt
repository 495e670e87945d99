package common.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import com.js.wifi.brushcloud.R

/**
 * The loading dialog a page shows while it opens.
 */
object LoadingDialog {
    /**
     * Created but not shown, so the caller shows and dismisses it. Back can still cancel it.
     */
    fun create(activity: Activity): Dialog = Dialog(activity).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.loading_dialog)
    }
}
