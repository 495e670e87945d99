/*
 * Shows a dialog built from loading_dialog whose message is the string messageResId names, or
 * R.string.loading when it is null.
 */
package com.lorvono.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.js.wifi.brushcloud.R

class LoadingDialogFragment : DialogFragment() {

    /**
     * Read only in onViewCreated, so set it before the dialog is shown; later changes do not
     * update the visible text.
     */
    var messageResId:Int? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.loading_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvMessage).text = getString(messageResId?:R.string.loading)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
