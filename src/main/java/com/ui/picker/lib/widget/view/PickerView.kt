/*
 * Makes NumberPicker show strings: the items become displayedValues over indices 0 to size - 1,
 * selection is set by text, and each value change is reported as its item.
 */
package com.ui.picker.lib.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel of text items; the listener hears each item the wheel settles on.
 */
class PickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {
    fun interface OnSelectListener {
        fun onSelect(view: PickerView, item: String)
    }

    private var items: List<String> = emptyList()

    fun setPickerData(data: List<String>) {
        items = data
        // Cleared before the range changes, because NumberPicker rejects a range larger than the
        // current displayed array.
        displayedValues = null
        minValue = 0
        maxValue = data.size - 1
        displayedValues = data.toTypedArray()
    }

    fun setSelect(item: String) {
        // An item not in the list leaves the wheel where it is.
        items.indexOf(item).takeIf { it >= 0 }?.let { value = it }
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        setOnValueChangedListener { _, _, index -> listener.onSelect(this, items[index]) }
    }
}
