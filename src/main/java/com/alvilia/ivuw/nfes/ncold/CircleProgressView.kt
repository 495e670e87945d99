/*
 * Draws a faint full ring and, over it, a white round-capped arc that starts at the top and sweeps
 * clockwise by progress out of 100. setProgress either redraws at once or animates from the
 * current value over 800 ms.
 */
package com.alvilia.ivuw.nfes.ncold

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring with an arc over progress out of 100.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    var progress = 0f
        private set
    private val stroke = 12 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.parseColor("#33FFFFFF")
    }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.WHITE; strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    fun setProgress(value: Float, animate: Boolean) {
        if (!animate) {
            progress = value
            invalidate()
            return
        }
        ValueAnimator.ofFloat(progress, value).apply {
            duration = 800
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
            start()
        }
        // Progress takes the target value as soon as the call returns, while the animator's
        // updates move the drawn arc toward it.
        progress = value
    }

    override fun onDraw(canvas: Canvas) {
        // The one-stroke inset keeps the thick line inside the view: at density 2 the stroke is 24
        // px, so a 200 px view draws from 24 to 176.
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(bounds, 0f, 360f, false, track)
        canvas.drawArc(bounds, -90f, progress / 100f * 360f, false, arc)
    }
}
