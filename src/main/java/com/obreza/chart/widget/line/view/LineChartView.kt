/*
 * Draws mData as a line chart. Four dashed horizontal guides come first, then one point per bean,
 * spaced evenly across the padded width. Each bean's type is drawn near the bottom and its
 * showData above its point. Point heights are scaled against the largest value and multiplied by
 * progress, which only setProgress changes. Assigning mData starts an AnimatorProvider animation.
 */
package com.obreza.chart.widget.line.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.ui.view.chart.line.render.ChartBean
import app.ui.view.chart.line.render.DashedPaintProvider
import app.ui.view.chart.line.render.PathProvider
import app.ui.view.chart.line.render.AnimatorProvider
import app.ui.view.chart.line.util.dp2px

/**
 * A line chart of a few points: dashed guide lines, the line drawn in as it animates, each
 * point's label below and its figure above.
 */
class LineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var progress = 1f
    private val guide = DashedPaintProvider()
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = 2.dp2px().toFloat(); color = Color.parseColor("#FF1E88E5")
    }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF757575"); textSize = 11.dp2px().toFloat(); textAlign = Paint.Align.CENTER
    }

    var mData: List<ChartBean> = emptyList()
        set(value) {
            field = value
            // Every assignment restarts the animation, even when the list is the same.
            AnimatorProvider(this)().start()
        }

    fun setProgress(progress: Float) {
        this.progress = progress
    }

    override fun onDraw(canvas: Canvas) {
        if (mData.isEmpty()) return
        val pad = 24.dp2px().toFloat()
        val top = pad
        val bottom = height - pad
        // Four guides, at 0, 1/3, 2/3 and 3/3 of the way from top to bottom.
        for (i in 0..3) {
            val y = top + (bottom - top) * i / 3
            canvas.drawLine(pad, y, width - pad, y, guide)
        }
        // A maximum at or below zero falls back to 1.0, so the division below never divides by
        // zero.
        val max = mData.maxOf { it.data.toDouble() }.takeIf { it > 0 } ?: 1.0
        // With a single point the step is 0, and the point sits at the left padding.
        val step = if (mData.size > 1) (width - 2 * pad) / (mData.size - 1) else 0f
        val path = PathProvider()
        mData.forEachIndexed { i, bean ->
            val x = pad + step * i
            // A value of 50 against a max of 100 at progress 0.5 sits a quarter of the plot height
            // above bottom.
            val y = bottom - ((bottom - top) * bean.data.toDouble() / max * progress).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawText(bean.type, x, height - pad / 4, text)
            canvas.drawText(bean.showData, x, y - pad / 4, text)
        }
        canvas.drawPath(path, line)
    }
}
