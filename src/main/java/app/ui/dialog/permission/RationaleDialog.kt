package app.ui.dialog.permission

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import app.ads.permission.ext.click
import app.cleaner.dialog.ui.BaseDialog
import com.js.wifi.brushcloud.R

/**
 * Shown after a refused permission request: the confirm button opens the app's system settings,
 * where the permission can still be granted. The type is the prompt's: 0 storage, 1 location.
 */
class RationaleDialog(context: Context, private val type: Int) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_confirm
    override fun getShowAnimator(): AnimatorSet? = null
    override fun getHideAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    override fun initView() {
        val name = if (type == 1) "定位" else "存储"
        findViewById<TextView>(R.id.tv_content).text = "${name}权限已被拒绝，请在设置中开启后使用"
        findViewById<TextView>(R.id.tv_sure).text = "去设置"
        findViewById<TextView>(R.id.tv_sure).click {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
    }
}
