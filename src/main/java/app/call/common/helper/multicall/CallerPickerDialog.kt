/*
 * A title-less dialog listing one string array: the callers when list is 0, the numbers for any
 * other value. Tapping a row hands that row's string to the listener set through
 * setOnSelectListener and then closes the dialog. With no listener set, a tap only closes it.
 */
package app.call.common.helper.multicall

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ListView
import com.js.wifi.brushcloud.R

/**
 * Picks who calls: list 0 the callers, list 1 the numbers.
 */
class CallerPickerDialog(activity: Activity, private val list: Int) : Dialog(activity) {
    interface OnSelectListener {
        fun onSelect(item: String?)
    }

    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_picker)
        // Any list value other than 0, such as 1, 2 or -1, shows the numbers.
        val items = context.resources.getStringArray(if (list == 0) R.array.call_people else R.array.call_numbers)
        findViewById<ListView>(R.id.lv_picker).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
            setOnItemClickListener { _, _, position, _ ->
                listener?.onSelect(items[position])
                dismiss()
            }
        }
    }
}
