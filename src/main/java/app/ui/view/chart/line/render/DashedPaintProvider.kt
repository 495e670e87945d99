/*
 * Each call creates a new anti-aliased, one-pixel, grey dashed stroke paint.
 */
package app.ui.view.chart.line.render

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint

object DashedPaintProvider : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        // Dashes run 8 pixels on and 8 off, with the pattern starting 1 pixel in.
        val effect = DashPathEffect(floatArrayOf(8f, 8f), 1f)
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.parseColor("#B4BBC6")
        isAntiAlias = true
        pathEffect = effect
    }
}
