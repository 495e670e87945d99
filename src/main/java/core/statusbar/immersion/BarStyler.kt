/*
 * Builder that holds a status-bar colour resource and an icon choice, then applies both in init. A
 * colour of 0 means none was set, so init leaves the bar colour alone. darkFont true sets dark
 * icons through StatusBarHelper.
 */
package core.statusbar.immersion

import android.app.Activity
import androidx.core.content.ContextCompat
import common.core.ui.util.StatusBarHelper

/**
 * Status bar builder: `with(activity).darkFont(true).color(colorRes).init()`.
 */
class BarStyler private constructor(private val activity: Activity) {
    private var darkFont = false
    private var colorRes = 0

    fun darkFont(dark: Boolean) = apply { darkFont = dark }

    fun setLightMode(light: Boolean) = darkFont(light)

    fun color(colorRes: Int) = apply { this.colorRes = colorRes }

    fun init() {
        if (colorRes != 0) {
            activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        }
        StatusBarHelper.setLightStatusBar(activity, darkFont)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = BarStyler(activity)
    }
}
