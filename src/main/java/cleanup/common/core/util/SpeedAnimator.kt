/*
 * start bounces the view 24 px up and back, 500 ms per run over six runs, three seconds in all,
 * and keeps the animator in the view's tag under the view's id. bind adds an end listener to that
 * stored animator, so bind must come after start.
 */
package cleanup.common.core.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * The speed-up animation: the view bounces for three seconds; bind hears when it ends.
 */
object SpeedAnimator {
    interface OnEndListener {
        fun onAnimationEnd()
    }

    fun start(view: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -24f, 0f).apply {
            duration = 500
            repeatCount = 5
        }
        view.setTag(view.id, animator)
        animator.start()
    }

    fun bind(view: View, listener: OnEndListener) {
        (view.getTag(view.id) as Animator).addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = listener.onAnimationEnd()
        })
    }
}
