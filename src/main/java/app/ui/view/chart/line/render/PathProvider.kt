/*
 * Returns a new empty Path on every call.
 */
package app.ui.view.chart.line.render

import android.graphics.Path

object PathProvider : () -> Path {
    override fun invoke(): Path = Path()
}
