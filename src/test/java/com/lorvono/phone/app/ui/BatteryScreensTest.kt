/*
 * Robolectric tests for the charge-health and device-info screens. Battery state reaches them
 * through ACTION_BATTERY_CHANGED broadcasts, and the tests check the percentage, the time
 * estimates, the entries written to ChargeHistory and the calendar of healthy days. SpUtils keeps
 * the isCameraRequest flag, which decides whether the device screen asks for the camera;
 * ShadowDialog and ShadowCamera stand in for the user's answer and for the hardware.
 */
package com.lorvono.phone.app.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.BatteryManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cleaner.core.data.util.ChargeHistory
import cleaner.core.data.util.SpUtils
import com.garnonex.status.NumberAdapter
import com.js.wifi.brushcloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BatteryScreensTest {
    /**
     * Sends a non-sticky battery broadcast on a scale of 100, with voltage in millivolts and
     * temperature in tenths of a degree (4200 → 4.20V, 315 → 31.5°C). It then idles the main
     * looper so the receivers have run before the next assertion.
     */
    private fun battery(level: Int, status: Int) {
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun chargeHealthFollowsTheBatteryAndRecordsHealthyCharges() {
        val activity = Robolectric.buildActivity(ChargeHealthActivity::class.java).setup().get()
        battery(40, BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals("40%", activity.text(R.id.tv_percent))
        // Both estimates work out to ten minutes per percent: 60 percent still to charge → 600
        // min, and 40 percent left → 400 min = 6 h 40 min.
        assertEquals("预计需要10小时0分钟充满", activity.text(R.id.tv_time))
        battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals("预计可用6小时40分钟", activity.text(R.id.tv_time))
        // Charging and discharging readings record nothing; a day is entered in the history only
        // once the battery reports full.
        assertTrue(ChargeHistory.getHistory().isEmpty())
        battery(100, BatteryManager.BATTERY_STATUS_FULL)
        assertEquals("已充满", activity.text(R.id.tv_time))
        assertTrue(ChargeHistory.hasHistoryOn(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))
    }

    @Test
    fun aChargeStateBeforeTheFirstLevelIsShownWithThatLevel() {
        // A sticky intent is delivered to a receiver as soon as it registers, so the screen gets
        // the level and the charging state in a single intent before any later broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
        val activity = Robolectric.buildActivity(ChargeHealthActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("预计需要10小时0分钟充满", activity.text(R.id.tv_time))
    }

    @Test
    fun theCalendarStarsTheDaysOfHealthyCharging() {
        // One history entry dated now, so the current month counts one healthy day.
        ChargeHistory.addHistory(System.currentTimeMillis(), 85)
        val activity = Robolectric.buildActivity(ChargeHealthActivity::class.java).setup().get()
        val calendar = Calendar.getInstance()
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        assertEquals("${calendar.get(Calendar.MONTH) + 1}月健康充电1天", activity.text(R.id.tv_month))

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK runs from 1 (Sunday), so a month that starts on a Wednesday (4) gets three
        // -1 placeholders ahead of day 1.
        val blanks = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val recycler = activity.findViewById<RecyclerView>(R.id.recycle_view)
        val days = (recycler.adapter as NumberAdapter).data
        assertEquals(List(blanks) { -1 } + (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).toList(), days)
        // Without measuring and laying out, the RecyclerView creates no view holders and the
        // lookups below return null; the 4000 px height leaves room for every week row.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)
        // Day d sits at adapter position blanks + d - 1.
        fun star(day: Int) = recycler.findViewHolderForAdapterPosition(blanks + day - 1)!!
            .itemView.findViewById<View>(R.id.img_star).visibility
        assertEquals(View.VISIBLE, star(today))
        // Any day other than today has no history entry; day 2 is used when today is the 1st.
        assertEquals(View.INVISIBLE, star(if (today == 1) 2 else 1))
    }

    @Test
    fun deviceInfoShowsThePhoneFiguresAndTheBattery() {
        // This is the value a cancel leaves behind (see the camera test), and the camera size
        // stays "--".
        SpUtils.put("isCameraRequest", true)
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        assertEquals(Build.MODEL, activity.text(R.id.tv_model))
        assertEquals("Android ${Build.VERSION.RELEASE}", activity.text(R.id.tv_system_version))
        // The CPU count shown must equal the processors reported by the JVM.
        assertEquals(Runtime.getRuntime().availableProcessors().toString(), activity.text(R.id.tv_cpu_count))
        assertEquals("--", activity.text(R.id.tv_camera_size))
        battery(100, BatteryManager.BATTERY_STATUS_FULL)
        assertEquals("100%", activity.text(R.id.tv_percent))
        assertEquals("已充满", activity.text(R.id.tv_charging_state))
        assertEquals("4.20V", activity.text(R.id.tv_voltage))
        assertEquals("31.5°C", activity.text(R.id.tv_temp))
        assertEquals("Li-ion", activity.text(R.id.tv_technology))
        battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals("放电中", activity.text(R.id.tv_charging_state))
    }

    @Test
    fun cameraPermissionDialogRequestsOnConfirmAndRemembersACancel() {
        val first = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        // Cancelling the permission dialog sets the flag to true, and no camera figure is shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(SpUtils.getBoolean("isCameraRequest"))
        assertEquals("--", first.text(R.id.tv_camera_size))

        SpUtils.put("isCameraRequest", false)
        // A back camera with id 0 is registered so that, once permission is granted, the screen
        // has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val second = Robolectric.buildActivity(DeviceInfoActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(second).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant is recorded first and the result is then delivered by hand, because no system
        // dialog runs under Robolectric.
        shadowOf(second.application).grantPermissions(Manifest.permission.CAMERA)
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        // After a grant the flag is cleared again.
        assertFalse(SpUtils.getBoolean("isCameraRequest"))
    }
}
