/*
 * Wraps click handling so a view ignores taps that come less than INTERVAL milliseconds after the
 * last accepted one. Every bind variant ends in bindClick, and each bindClick call keeps its own
 * last-accepted time. The listener interfaces are adapted to OnClickListener.
 */
package common.core.ui.util

import android.os.SystemClock
import android.view.View

/**
 * Click binding that drops a second tap within half a second of the last one.
 */
object ViewHelper {
    private const val INTERVAL = 500L

    /** The binder as the settings rows call it. */
    val item get() = this

    interface OnClickListener {
        fun onClick()
    }

    interface OnClickCallback : OnClickListener

    interface ClickCallback : OnClickListener

    interface Callback : OnClickListener

    interface ClickAction : OnClickListener

    interface OnClick : OnClickListener

    interface Listener {
        fun onTrigger()
    }

    interface Action {
        fun execute()
    }

    fun bindClick(view: View, listener: OnClickListener) {
        // Starting at -INTERVAL lets the first tap always pass: at elapsedRealtime 100, 100 -
        // (-500) = 600, which is at least 500.
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // A tap at 1000 after one accepted at 700 is dropped (300 < 500) and leaves last at
            // 700, so a tap at 1200 passes.
            if (now - last >= INTERVAL) {
                last = now
                listener.onClick()
            }
        }
    }

    fun bind(view: View, listener: OnClickListener) = bindClick(view, listener)

    fun setOnClick(view: View, listener: OnClickListener) = bindClick(view, listener)

    fun listen(view: View, listener: Listener) = bind(view) { listener.onTrigger() }

    fun bind(view: View, action: Action) = bind(view) { action.execute() }

    fun bind(view: View, block: () -> Unit) = bindClick(view, object : OnClickListener {
        override fun onClick() = block()
    })
}
