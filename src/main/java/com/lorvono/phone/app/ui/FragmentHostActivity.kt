/*
 * Hosts a single CoolingFragment in the fram_content container and shows a cancelable loading
 * dialog while it is set up.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.alvilia.ivuw.nfes.ncold.CoolingFragment
import common.widget.dialog.LoadingDialog

class FragmentHostActivity : BaseActivity() {

    var fragment: CoolingFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fragment_host
    }

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The dialog is cancelable, so the user can dismiss it with back.
        val loadingDialog = LoadingDialog.create(this)
        loadingDialog.setCancelable(true)
        loadingDialog.show()

        // A fragment the activity restored is reused and not added to the container again.
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentById(R.id.fram_content) as CoolingFragment? ?: CoolingFragment()
        }
        // The isAdded check stops a second add transaction for a fragment that is already
        // attached; commit() schedules the add and does not run it at once.
        if (!fragment!!.isAdded) supportFragmentManager.beginTransaction().add(R.id.fram_content, fragment!!).commit()
    }
}
