package app.settings.threshold.request

import android.graphics.drawable.Drawable
import android.view.View

object ViewBackground {
    /** Puts the (tinted) background drawable back on the view. */
    fun set(view: View, background: Drawable) {
        // Replaces any background the view already has.
        view.background = background
    }
}
