/*
 * Draws a battery icon: a rounded outline, a cap on the right a twelfth of the width wide, and a
 * green bar whose length is progress percent of the inner width. setProgress clamps the level and
 * redraws.
 */
package com.obreza.tldf.nncms.cwor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A battery outline filled to the level in percent.
 */
class BatteryProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var progress = 0
        private set
    private val stroke = 3 * resources.displayMetrics.density
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.WHITE
    }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF66BB6A") }
    private val rect = RectF()

    fun setProgress(level: Int) {
        // Out-of-range levels are clamped: 120 becomes 100 and -5 becomes 0.
        progress = level.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val capWidth = width / 12f
        // The outline is inset by the stroke width so it is not clipped at the view's edges.
        rect.set(stroke, stroke, width - capWidth - stroke, height - stroke)
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, outline)
        canvas.drawRect(width - capWidth - stroke, height / 3f, width.toFloat(), height * 2 / 3f, outline)
        val inner = stroke * 2
        // The fill starts one more stroke width inside the outline; at 50 its right edge lies
        // halfway across the inner width.
        rect.set(inner, inner, inner + (width - capWidth - inner * 2) * progress / 100f, height - inner)
        canvas.drawRect(rect, fill)
    }
}
