/*
 * Fills the about screen with the app name from resources and the version name from VersionUtil.
 */
package com.app.main.ui.settings

import android.os.Bundle
import android.widget.TextView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.js.wifi.brushcloud.R
import common.common.core.core.VersionUtil
import common.core.ui.util.bindTitleBar

/** The app's name and version. */
class AboutActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        bindTitleBar("关于我们")
        findViewById<TextView>(R.id.tv_app_name).text = getString(R.string.app_name)
        // A version name of 1.2.0 shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V" + VersionUtil.versionName
    }
}
