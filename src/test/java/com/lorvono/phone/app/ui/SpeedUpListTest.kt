/*
 * Installs five packages into Robolectric's package manager, then opens SpeedUpActivity and checks
 * which apps its adapter lists and what happens when its phone animation ends. The first test lets
 * setup() run the whole lifecycle, so the animation ends with every app ticked. The second builds
 * only create(), unticks both rows, then resumes, so the animation's end sees nothing selected.
 */
package com.lorvono.phone.app.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnonex.status.IconOptionAdapter
import com.js.wifi.brushcloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpeedUpListTest {
    @Before
    fun installApps() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Only com.user.one and com.user.two are expected in the list. The system-flagged package
        // and the two other packages with flags 0 must all be left out by the screen.
        for ((name, flags) in listOf("com.user.one" to 0, "com.user.two" to 0, "com.cmic.mmnes" to 0,
                "com.ly.clear.woodpecker" to 0, "com.system.app" to ApplicationInfo.FLAG_SYSTEM)) {
            pm.installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
            })
        }
    }

    private fun open() = Robolectric.buildActivity(SpeedUpActivity::class.java).setup().get()

    private fun adapter(activity: SpeedUpActivity) =
        activity.findViewById<RecyclerView>(R.id.rv_app_lise).adapter as IconOptionAdapter

    @Test
    fun listsTheUserAppsAllCheckedAndFiguresTheMemory() {
        val activity = open()
        val apps = adapter(activity).data
        assertEquals(setOf("com.user.one", "com.user.two"), apps.map { it.package_name }.toSet())
        assertTrue(apps.all { it.isSelect })
        // The ratio text must parse as a whole number; the test bounds it to 60..70 rather than
        // pinning one value.
        assertTrue(activity.findViewById<TextView>(R.id.tv_user_tatio).text.toString().toInt() in 60..70)
        assertTrue(activity.findViewById<TextView>(R.id.tv_use_size).text.contains("/"))
        // With every app ticked, the end of the animation finishes the screen during setup().
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNothingCheckedTheEndOfTheAnimationAsksForASelection() {
        // Robolectric runs the phone animation to its end at the first idle: untick before it.
        val controller = Robolectric.buildActivity(SpeedUpActivity::class.java).create()
        val activity = controller.get()
        val recycler = activity.findViewById<RecyclerView>(R.id.rv_app_lise)
        // A layout pass is needed so holders for both rows exist before they are tapped.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 1000)
        // Positions 0 and 1 are the only two listed apps; tapping each one's im_select unticks it.
        for (position in 0..1) {
            recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.im_select).performClick()
        }
        assertTrue(adapter(activity).data.none { it.isSelect })
        // Resuming runs the animation to its end. With nothing ticked, the screen toasts and stays
        // open.
        controller.start().resume().visible()
        assertEquals("请选择加速软件哦", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确认要退出吗", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Clearing the toasts means the assertion below can only pass if confirming the dialog
        // raised the toast again.
        ShadowToast.reset()
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals("请选择加速软件哦", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // The back arrow also opens the exit dialog. Here tv_cancel is the button that finishes
        // the screen.
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
    }
}
