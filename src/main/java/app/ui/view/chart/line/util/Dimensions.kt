/*
 * Converts a dp amount to whole pixels using the system display density.
 */
package app.ui.view.chart.line.util

import android.content.res.Resources
import android.util.TypedValue

fun Number.dp2px(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
