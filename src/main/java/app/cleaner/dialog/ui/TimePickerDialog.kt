/*
 * Dialog for picking an hour and minute on the current day, which turns the choice into epoch
 * seconds for a ClickListener. initPickers fills the date fields from the current time and keeps
 * hour and minute in step with the two pickers. The confirm button reads those shared fields when
 * it is clicked. The same dialog also shows a switch whose state is persisted under the
 * "autoCleanIsOpen" preference.
 */
package app.cleaner.dialog.ui

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ads.permission.ext.click as clicks
import cleaner.core.data.util.getBoolean as getBooleanPref
import cleaner.core.data.util.putBoolean as putBooleanPref
import com.js.wifi.brushcloud.R
import com.ui.picker.lib.widget.view.PickerView
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class TimePickerDialog(mContext: Context) : BaseDialog(mContext) {

    /**
     * These fields start at zero and are filled by initPickers; afterwards only hour and minute
     * change, through the picker listeners.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var hour: Int = 0
    private var minute = 0
    var listener: ClickListener? = null
        private set
    override fun getLayoutId(): Int {
        return R.layout.dialog_time_picker
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getHideAnimator(): AnimatorSet? {
        return null
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).clicks {
            // For example, hour 7 and minute 5 give the seconds for 07:05 today in the device's
            // time zone.
            val epochSeconds = toEpochSeconds(year, month, day, hour, minute)
            listener?.onSelected(epochSeconds)

            dismiss()
        }
        // This is a var so the click lambda can flip the captured value and write back the same
        // state it shows.
        var isOpen = getBooleanPref("autoCleanIsOpen")

        findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (isOpen) (R.mipmap.ic_switch_on) else (R.mipmap.ic_switch_off))

        // Toggle the auto-clean switch and persist the new state
        findViewById<AppCompatImageView>(R.id.im_open).clicks {
            isOpen = !isOpen
            findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (isOpen) (R.mipmap.ic_switch_on) else (R.mipmap.ic_switch_off))
            putBooleanPref("autoCleanIsOpen", isOpen)
        }
        // This runs once during setup, so it logs only the initial switch state.
        println("当前的开关是否开启$isOpen")
        initPickers()
    }

    fun setOnClickListen(onClickListen: ClickListener) {
        listener = onClickListen
    }

    private fun initPickers() {
        // 初始化
        val calendar = Calendar.getInstance()
        year = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar months start at 0, so 1 is added here and toEpochSeconds subtracts it again.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        // The items run "00" to "23", and selection uses the same two-digit form, so setSelect can
        // match the current hour.
        findViewById<PickerView>(R.id.pv_hour).setPickerData(buildRange(24, 0))
        findViewById<PickerView>(R.id.pv_hour).setSelect(padWithZeros(hour, 2))
        minute = calendar.get(Calendar.MINUTE)
        findViewById<PickerView>(R.id.pv_minute).setPickerData(buildRange(60, 0))
        findViewById<PickerView>(R.id.pv_minute).setSelect(padWithZeros(minute, 2))
        // item.toInt() parses a padded label such as "07" to 7.
        findViewById<PickerView>(R.id.pv_hour).setOnSelectListener { _, item ->
            hour = item.toInt()
        }
        findViewById<PickerView>(R.id.pv_minute).setOnSelectListener { _, item ->
            minute = item.toInt()
        }
    }

    // 生成数值数组（不足两位在左侧补 0）
    private fun buildRange(size: Int, start: Int): List<String> {
        // For example, buildRange(24, 0) gives "00" through "23"; a size of 0 gives an empty list.
        val list = ArrayList<String>()
        for (i in 0 until size) {
            list.add(padWithZeros(start+ i, 2))
        }
        return list
    }

    // 左侧补 0 到指定位宽
    private fun padWithZeros(value: Int, width: Int): String {
        // For example, 5 with width 2 becomes "05"; longer values such as 123 come back unchanged.
        val s = value.toString()
        var builder = s
        while (builder.length < width) {
            builder = "0$builder"
        }
        return builder
    }

    interface ClickListener {
        fun onSelected(duration: Long)
    }

    fun toEpochSeconds(
        year: Int?,
        month: Int?,
        day: Int?,
        hour: Int?,
        minute: Int?
    ): Long {
        // clear() resets every field, so seconds and milliseconds are zero and any null argument
        // falls back to the cleared default. The time is read in the default time zone, and
        // dividing by 1000 drops the zeroed milliseconds.
        val calendar = Calendar.getInstance()
        calendar.clear()

        year?.let { calendar.set(Calendar.YEAR, it) }
        // Calendar 的月份从 0 开始
        month?.let { calendar.set(Calendar.MONTH, it - 1) }
        day?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }
        hour?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
        minute?.let { calendar.set(Calendar.MINUTE, it) }

        val millis = calendar.timeInMillis
        val date = Date(millis)

        return date.time / 1000
    }

}
