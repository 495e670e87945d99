package common.web.core.core

import android.app.Activity
import android.content.Intent
import cleaner.core.data.util.SpUtils

/** Opens the agreement pages whose addresses the app stores under their keys. */
class WebPages private constructor() {
    fun open(activity: Activity, key: String, title: String) {
        activity.startActivity(Intent(activity, WebActivity::class.java)
            .putExtra("url", SpUtils.getString(key) ?: "")
            .putExtra("title", title))
    }

    companion object {
        /**
         * One shared instance. The class holds no state.
         */
        val instance = WebPages()
    }
}
