package common.core.ui.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.js.wifi.brushcloud.R

/** Sets up a page's title bar (rl_top): below the status bar, its title, and the back icon closing the page. */
fun Activity.bindTitleBar(title: CharSequence?) {
    // The layout must have rl_top, tv_title and iv_back, or this fails here.
    StatusBarHelper.setTopPadding(this, findViewById<View>(R.id.rl_top))
    findViewById<TextView>(R.id.tv_title).text = title
    findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
}
