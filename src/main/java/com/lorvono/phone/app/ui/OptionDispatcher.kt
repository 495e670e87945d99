/*
 * Maps an integer option from the Wi-Fi connect fragment to opening a screen. Because it is an
 * (Int) -> Unit, it can be passed wherever a function callback is expected, and invoke simply
 * forwards to handleOption. Every branch starts its activity through checkAndRun on the fragment's
 * host activity.
 */
package com.lorvono.phone.app.ui

import com.torteren.call.ui.activity.MultiCallActivity
import com.alvilia.ivuw.nfes.hhosn.ppahe.FunctionalDisplayActivity
import com.alvilia.ivuw.nfes.netsdf.SpeedTestActivity
import app.ads.permission.ext.checkAndRun
import app.ads.permission.ext.storagePermissions as getPermissions
import app.ads.permission.ext.requestPermissions
import navigation.android.ktx.intent.startActivity

class OptionDispatcher(private val fragment: WifiConnectFragment) : (Int) -> Unit {

    /**
     * Lets the dispatcher be called like a function: for example, dispatcher(3) opens
     * MultiCallActivity.
     */
    override fun invoke(option: Int) {
        handleOption(option)
    }

    fun handleOption(option: Int) {
        // Options outside 1 to 5 match no branch, so nothing happens; requireActivity throws if
        // the fragment is detached.
        when (option) {
            1 -> fragment.requireActivity().apply {
                checkAndRun(this) { startActivity(fragment.requireActivity(), SpeedTestActivity::class.java) }
            }

            2 -> fragment.requireActivity().apply {
                checkAndRun(this) { startActivity(fragment.requireActivity(), SecurityCheckActivity::class.java) }
            }

            3 -> fragment.requireActivity().apply {
                checkAndRun(this) { startActivity(fragment.requireActivity(), MultiCallActivity::class.java) }
            }

            4 -> fragment.requireActivity().apply {
                checkAndRun(this) { startActivity(fragment.requireActivity(), FunctionalDisplayActivity::class.java) }
            }

            // The speed-up screen is only opened once the permissions have been granted.
            5 -> fragment.requireActivity().apply {
                val permissions = getPermissions()
                // requestPermissions takes varargs, so the array from getPermissions is spread
                // with *.
                requestPermissions(*permissions) { fragment.requireActivity().apply {
                    checkAndRun(this) { startActivity(fragment.requireActivity(), SpeedupActivity::class.java) }
                } }
            }
        }
    }
}
