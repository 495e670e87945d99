package app.settings.threshold.request

import android.graphics.drawable.Drawable
import android.view.View

object DashedPaintProvider {
    /** Puts the (tinted) background drawable back on the view. */
    fun feedbackRemoteDataSource(view: View, background: Drawable) {
        view.background = background
    }
}
