package com.js.wifi.brushcloud

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of a start: launches the launcher activity (or -Dstart.activity), taps the view
 * named by -Dstart.tap in the dialog showing (as a user answering it would), follows the screens
 * it opens for -Dstart.seconds of app time, and saves the top screen to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val name = System.getProperty("start.activity")
        // An absent or empty start.activity falls back to the package's launcher intent. Otherwise
        // the named class is started directly.
        var intent: Intent = if (name.isNullOrEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent().setClassName(context, name)
        }
        var top = launch(intent)
        // Expects a dialog to be showing. The view id is resolved from its resource name at run
        // time.
        System.getProperty("start.tap")?.let { name ->
            val id = context.resources.getIdentifier(name, "id", context.packageName)
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(id).performClick()
        }
        // Steps app time in 100 ms slices, so start.seconds × 10 rounds. Any started intent that
        // names a component becomes the new top screen; others are ignored.
        repeat(System.getProperty("start.seconds", "5").toInt() * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(top).nextStartedActivity?.let { if (it.component != null) top = launch(it) }
        }
        val view = top.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen on top: ${top.javaClass.name}, saved target/screenshot.png")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
}
