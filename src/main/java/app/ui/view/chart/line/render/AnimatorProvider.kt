/*
 * Each call builds a new one-shot animator that sweeps 0 to 1 over 1380 ms after a 100 ms delay.
 * Every frame passes the value into the chart's progress and asks for a redraw.
 */
package app.ui.view.chart.line.render

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

import com.obreza.chart.widget.line.view.LineChartView

// Builds the animator that drives the chart's drawing progress.
class AnimatorProvider(
    private val chartView: LineChartView
) : () -> ValueAnimator {
    override fun invoke(): ValueAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
        duration = 1380L
        startDelay = 100L
        repeatCount = 0
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener { animation ->
            animation.animatedValue.also {
                // animatedValue is typed Any, so only Float values reach the chart.
                if (it is Float) {
                    chartView.setProgress(it)
                    // postInvalidate queues the redraw and can be called from any thread.
                    chartView.postInvalidate()
                }
            }
        }
    }
}
