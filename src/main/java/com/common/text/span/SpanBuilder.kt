package com.common.text.span

import android.text.SpannableStringBuilder
import android.widget.TextView

/** Builds a text piece by piece and sets it on the view with create(). */
class SpanBuilder private constructor(private val view: TextView) {
    private val text = SpannableStringBuilder()

    /**
     * append only collects text. Nothing shows on the view until create is called.
     */
    fun append(part: CharSequence) = apply { text.append(part) }

    fun create() {
        view.text = text
    }

    companion object {
        fun with(view: TextView) = SpanBuilder(view)
    }
}
