package com.garnonex.widget.span

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds a status line piece by piece: each setText appends a piece, setColor and setBold style
 * the last one, show puts the line on the view.
 */
class StatusTextBinder private constructor(private val view: TextView) {
    private val text = SpannableStringBuilder()
    private var pieceStart = 0

    fun setText(piece: CharSequence) {
        // pieceStart marks where the last piece begins, so setColor and setBold cover only that
        // piece. That piece must be non-empty, because setSpan rejects a zero-length
        // EXCLUSIVE_EXCLUSIVE span.
        pieceStart = text.length
        text.append(piece)
    }

    /**
     * The span is exclusive at both ends, so text appended later does not take on this style.
     */
    fun setColor(color: Int) = text.setSpan(ForegroundColorSpan(color), pieceStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    fun setBold() = text.setSpan(StyleSpan(Typeface.BOLD), pieceStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    fun show() {
        view.text = text
    }

    companion object {
        fun bind(view: TextView) = StatusTextBinder(view)
    }
}
