/*
 * Checks that the loading screen's frame animation, an AnimationDrawable with more than one frame,
 * runs once the activity is set up and has stopped after the activity is paused, stopped and
 * destroyed.
 */
package com.app.main.ui.settings

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.js.wifi.brushcloud.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {
    @Test
    fun frameAnimationRunsWhileShownAndStopsOnDestroy() {
        val controller = Robolectric.buildActivity(LoadingActivity::class.java).setup()
        val frames = controller.get().findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        assertTrue(frames.isRunning)
        assertTrue(frames.numberOfFrames > 1)
        controller.pause().stop().destroy()
        assertFalse(frames.isRunning)
    }
}
