/*
 * Thin forwarders that keep no state and check nothing themselves. Each gate hands its activity
 * and callback to the activity's loadGGIn. The exceptions are showAdThen and StepRunner.afterTest,
 * which use loadGGVideo, and showAd, which passes its view to loadGGNative. Whether and when a
 * callback runs is therefore decided by those calls alone.
 */
package app.ads.permission.ext

import android.app.Activity
import android.view.ViewGroup

// The ad gates of the other screens, handed on to the app's own ad calls.

fun checkAndRun(activity: Activity, callback: (() -> Unit)?) = activity.loadGGIn(callback)

fun runAction(activity: Activity, callback: (() -> Unit)?) = activity.loadGGIn(callback)

fun showAdThen(activity: Activity, callback: (() -> Unit)?) = activity.loadGGVideo(callback)

fun loadAdThen(activity: Activity, callback: (() -> Unit)?) = activity.loadGGIn(callback)

fun showAd(activity: Activity, view: ViewGroup) = activity.loadGGNative(view)

object StepRunner {
    fun beforeTest(activity: Activity, callback: (() -> Unit)?) = activity.loadGGIn(callback)

    fun beforeHistory(activity: Activity, callback: (() -> Unit)?) = activity.loadGGIn(callback)

    fun afterTest(activity: Activity, callback: (() -> Unit)?) = activity.loadGGVideo(callback)
}

object ActionGuard {
    fun confirmThen(activity: Activity, callback: (() -> Unit)?) = activity.loadGGIn(callback)
}
