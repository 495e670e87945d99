/*
 * Robolectric tests for the cartoon-face feature: its intro screen, the report icon, the
 * storage-permission flow that leads to the photo picker, and the picker turning a chosen image
 * into a changed bitmap. The permission tests first confirm the app's own explanation dialog. They
 * then check the system request and send the answer back by calling onRequestPermissionsResult
 * directly. Work posted to the main looper is run with idle(), so callbacks have happened before
 * the assertions.
 */
package com.alvilia.ivuw.nfes.hhosn.ppahe

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.permission.ext.storagePermissions
import com.airbnb.lottie.LottieAnimationView
import com.alvilia.ivuw.nfes.hhosn.rmsfr.PhotoPickActivity
import com.app.main.ui.settings.FeedbackActivity
import com.js.wifi.brushcloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CartoonFaceTest {
    /**
     * Runs every task that is due now on the paused main looper, which Robolectric does not run by
     * itself.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Confirms the explanation dialog and checks that the activity asked for exactly
     * storagePermissions, in order. It then delivers the same result for every permission. When
     * granting, it also grants on the application shadow first, so later permission checks agree
     * with the result passed in.
     */
    private fun answerPermissions(activity: Activity, result: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(storagePermissions.toList(), request.requestedPermissions.toList())
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(*storagePermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun theScreenShowsItsTextsAndAnimation() {
        val controller = Robolectric.buildActivity(FunctionalDisplayActivity::class.java).setup()
        val activity = controller.get()
        assertEquals("漫画脸", activity.findViewById<TextView>(R.id.functional_display_title).text.toString())
        assertEquals("一键生成专属你的漫画神颜", activity.findViewById<TextView>(R.id.functional_display_message).text.toString())
        val lottie = activity.findViewById<LottieAnimationView>(R.id.lottie_functional_display)
        // The Lottie composition loads off the main thread. This polls up to 100 times, sleeping
        // 20 ms and idling each round, which is roughly two seconds at most.
        repeat(100) { if (lottie.composition == null) { Thread.sleep(20); idle() } }
        assertEquals(setOf("image_0"), lottie.composition!!.images.keys)
        // Driving the lifecycle through to destroy must leave the animation stopped.
        controller.pause().stop().destroy()
        assertFalse(lottie.isAnimating)
    }

    @Test
    fun theReportIconOpensTheComplaintForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storagePermissions)
        val activity = Robolectric.buildActivity(FunctionalDisplayActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.iv_report).performClick()
        // The report icon starts the feedback screen with the complaint title passed as the title
        // extra.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, next.component!!.className)
        assertEquals("投诉举报", next.getStringExtra("title"))
    }

    @Test
    fun useAsksForStorageThenOpensThePickerOrExplainsTheRefusal() {
        val refused = Robolectric.buildActivity(FunctionalDisplayActivity::class.java).setup().get()
        // Without the permission, the use button first shows an explanation dialog. A denial then
        // replaces it with a dialog that asks the user to enable the permission in settings.
        refused.findViewById<View>(R.id.tv_functional_display_immediate_use).performClick()
        assertEquals("需要获取存储权限以获取相册以及保存图片",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())
        answerPermissions(refused, PackageManager.PERMISSION_DENIED)
        assertEquals("存储权限已被拒绝，请在设置中开启后使用",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())

        val granted = Robolectric.buildActivity(FunctionalDisplayActivity::class.java).setup().get()
        // Moves looper time forward one second, so work that setup posted with a delay runs before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        granted.findViewById<View>(R.id.tv_functional_display_immediate_use).performClick()
        answerPermissions(granted, PackageManager.PERMISSION_GRANTED)
        val pick = shadowOf(granted).nextStartedActivity
        assertEquals(PhotoPickActivity::class.java.name, pick.component!!.className)
        // The picker receives type 1 from this screen, and the intro screen finishes once the
        // picker has started.
        assertEquals(1, pick.getIntExtra("type", 0))
        assertTrue(granted.isFinishing)
    }

    /**
     * NATIVE graphics mode gives bitmaps real pixels, so the colour and sameAs comparisons below
     * mean something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPhotoIsTurnedIntoACartoonFace() {
        val colours = intArrayOf(Color.rgb(200, 60, 30), Color.rgb(30, 90, 220))
        // This is an 8×8 image: it % 8 gives the column, and dividing by 4 maps columns 0–3 to the
        // first colour and 4–7 to the second. So pixels (0,0) and (7,0) differ in the source.
        val face = Bitmap.createBitmap(IntArray(64) { colours[it % 8 / 4] }, 8, 8, Bitmap.Config.ARGB_8888)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "face.png")
        // Saved as a PNG in the cache directory, so it can be handed back as a file Uri.
        photo.outputStream().use { face.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(PhotoPickActivity::class.java, Intent().putExtra("type", 1)).setup().get()
        activity.findViewById<View>(R.id.tv_pick).performClick()
        // Tapping pick starts an ACTION_GET_CONTENT request for a result, and the test answers it
        // with the photo's Uri.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The displayed bitmap keeps the 8-pixel width and still differs between its two colour
        // halves. It is not identical to the source, so the picked photo was transformed rather
        // than shown as is.
        val cartoon = (activity.findViewById<ImageView>(R.id.iv_photo).drawable as BitmapDrawable).bitmap
        assertEquals(8, cartoon.width)
        assertNotEquals(cartoon.getPixel(0, 0), cartoon.getPixel(7, 0))
        assertFalse(cartoon.sameAs(face))
    }
}
