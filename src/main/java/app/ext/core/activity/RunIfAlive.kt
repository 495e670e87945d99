package app.ext.core.activity

import android.app.Activity

/** Runs the block only while the activity is neither finishing nor destroyed. */
inline fun Activity.runIfAlive(block: () -> Unit) {
    // The check runs once, at call time; work the block posts for later is not covered.
    if (!isFinishing && !isDestroyed) block()
}
