/*
 * Lets an activity draw under a transparent status bar, pads a view down by the bar's height, and
 * sets or clears dark status-bar icons. setTopPadding and setLightStatusBar do the work, and
 * statusBarHeight feeds the padding. Each other one-line member forwards to one of these or to
 * BarStyler.with, or returns the object itself.
 */
package common.core.ui.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import core.statusbar.immersion.BarStyler

/**
 * Lays pages under a transparent status bar: the page's top bar is padded by the bar's height.
 */
object StatusBarHelper {

    fun setTopPadding(activity: Activity, view: View) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // OR-ing in the layout flags keeps any flags already set and lets the content start at the
        // top of the screen, under the bar.
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The height is added to the current top padding, so a second call on the same view adds
        // it twice: a top of 20 with a 24 px bar becomes 68.
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(activity),
            view.paddingRight, view.paddingBottom)
    }

    fun applyTo(activity: Activity, view: View) = setTopPadding(activity, view)

    fun setupTitleBar(activity: Activity, view: View) = setTopPadding(activity, view)

    fun attach(activity: Activity, view: View) = setTopPadding(activity, view)

    fun setup(activity: Activity, view: View) = setTopPadding(activity, view)

    fun setupStatusBar(activity: Activity, view: View) = setTopPadding(activity, view)

    fun init(activity: Activity, view: View) = setTopPadding(activity, view)

    fun applyTopBar(activity: Activity, view: View) = setTopPadding(activity, view)

    fun backTitleHeight(activity: Activity, view: View) = setTopPadding(activity, view)

    fun adjustLayout(activity: Activity, view: View) = setTopPadding(activity, view)

    fun adjust(activity: Activity, view: View) = setTopPadding(activity, view)

    fun setLightMode(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)

    fun attach(activity: Activity) = BarStyler.with(activity)

    val instance get() = this

    fun setTopLayout(activity: Activity, view: View) = setTopPadding(activity, view)

    /**
     * applyTo, initPage and bind with only an activity clear the light flag, which gives light
     * icons.
     */
    fun applyTo(activity: Activity) = setLightStatusBar(activity, false)

    fun setDarkMode(activity: Activity, dark: Boolean) = setLightStatusBar(activity, dark)

    fun initPage(activity: Activity) = setLightStatusBar(activity, false)

    fun bind(activity: Activity) = setLightStatusBar(activity, false)

    /** A light status bar has dark icons, for pages with a light top. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // AND with the inverted mask clears only this bit, so other visibility flags stay.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The id is 0 when the system has no such dimen; then the height, and so the added
        // padding, is 0.
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
