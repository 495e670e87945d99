/*
 * Serves as the permission dialog's callback for WifiConnectFragment. onRequest asks for a copy of
 * getPermissions with request code 1. When the request completes, a block passed to
 * checkPermission marks the fragment refreshed and runs its deep clean. It then opens the Wi-Fi
 * detail page for the connected network, or shows a toast when there is none.
 */
package com.lorvono.phone.app.ui

import android.view.View
import app.ads.permission.ext.checkPermission
import app.ads.permission.ext.getPermissions
import app.ads.permission.ext.requestPermissions
import common.dialog.core.helper.PermissionDialog.PermissionCallback
import common.core.ui.util.ToastUtils
import common.core.ui.util.ViewHelper

class PermissionRequester(private val fragment: WifiConnectFragment) : PermissionCallback {
    override fun onRequest() {
        requestPermissions(fragment.requireActivity(), getPermissions().copyOf(), 1) {
            // 权限申请完成回调
            val activity = fragment.requireActivity()
            checkPermission(activity) {
                fragment.isRefreshed = true
                fragment.runDeepCleanStatic()
                if (fragment.getConnectedWifi() != null) {
                    WifiDetailActivity.launcher.launchWifiDetail(fragment.requireActivity(), fragment.getConnectedWifi()!!, fragment)
                } else {
                    ToastUtils.show("此功能需要开启权限才可使用")
                }
            }
        }
    }

    companion object {
        /**
         * Passes the view and block straight to ViewHelper.bind.
         */
        fun bind(view: View, block: () -> Unit) = ViewHelper.bind(view, block)
    }
}
