package app.common.core.util

import android.content.res.Resources

/** The distance that slides a row off the screen: the screen's width. */
object ScreenWidth {
    /**
     * This reads the system resources, so it needs no context, and it is read again on each
     * access.
     */
    val pixels: Float
        get() = Resources.getSystem().displayMetrics.widthPixels.toFloat()
}
