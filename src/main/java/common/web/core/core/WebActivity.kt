package common.web.core.core

import android.os.Bundle
import android.webkit.WebView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.js.wifi.brushcloud.R
import common.core.ui.util.bindTitleBar

/** A web page under a title bar: the "url" and "title" extras. */
class WebActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        // A missing title leaves the title empty.
        bindTitleBar(intent.getStringExtra("title"))
        // With no "url" extra, an empty address is loaded.
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: "")
    }
}
