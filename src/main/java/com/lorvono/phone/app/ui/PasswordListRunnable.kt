/*
 * Dialog action listener that opens PasswordListActivity through checkAndRun; the fragment must
 * still be attached, or requireActivity throws.
 */
package com.lorvono.phone.app.ui

import app.ads.permission.ext.checkAndRun
import navigation.android.ktx.intent.startActivity
import common.widget.base.dialog.ActionDialog

class PasswordListRunnable(private val fragment: WifiConnectFragment) : ActionDialog.OnActionListener {
    override fun onAction() {
        fragment.requireActivity().apply {
            checkAndRun(this) { startActivity(fragment.requireActivity(), PasswordListActivity::class.java) }
        }
    }
}
