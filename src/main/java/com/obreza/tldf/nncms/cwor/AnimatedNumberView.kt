/*
 * Counts a text view between two decimal numbers with a ValueAnimator. Each frame interpolates
 * with BigDecimal, rounds to the larger scale and appends the postfix. The counting flag lets the
 * animator's own setText calls through, while any other setText call cancels the count.
 */
package com.obreza.tldf.nncms.cwor

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A text that counts from one number to another, keeping as many decimals as the numbers given,
 * followed by a postfix such as "%" or "MB". A text set from outside ends the count.
 */
class AnimatedNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    /**
     * The JVM setter is renamed so it does not clash with the explicit setDuration(Long) below.
     */
    @set:JvmName("assignDuration")
    var duration = 1000L
    private var postfix = ""
    private var animator: ValueAnimator? = null
    private var counting = false

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun animateNumber(from: String, to: String) {
        val start = BigDecimal(from)
        val end = BigDecimal(to)
        // Counting from "0" to "12.50" keeps two decimals; a negative scale, as in "1E+3", is
        // raised to 0.
        val scale = maxOf(start.scale(), end.scale(), 0)
        // A new count replaces any running one.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@AnimatedNumberView.duration
            addUpdateListener {
                val fraction = BigDecimal(it.animatedFraction.toDouble())
                val value = start.add(end.subtract(start).multiply(fraction))
                counting = true
                text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfix
                counting = false
            }
            start()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!counting) animator?.cancel()
        super.setText(text, type)
    }

    fun animateValue(from: String, to: String) = animateNumber(from, to)

    fun setRange(from: String, to: String) = animateNumber(from, to)
}
