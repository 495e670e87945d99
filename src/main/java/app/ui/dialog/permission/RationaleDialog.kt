package app.ui.dialog.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.cleaner.dialog.ui.ConfirmTextDialog

/**
 * Shown after a refused permission request: the confirm button opens the app's system settings,
 * where the permission can still be granted. The type is the prompt's: 0 storage, 1 location.
 */
class RationaleDialog(context: Context, private val type: Int) : ConfirmTextDialog(context) {
    override fun initView() {
        // Any type other than 1 gets the storage text.
        val name = if (type == 1) "定位" else "存储"
        bind("${name}权限已被拒绝，请在设置中开启后使用", "去设置", {
            // FLAG_ACTIVITY_NEW_TASK lets the dialog's context start the settings screen even when
            // it is not an Activity.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        })
    }
}
