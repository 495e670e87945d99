// Stand-in for SmartRefreshLayout 1.x (not served by any public registry): pull to refresh,
// handed on to androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs), RefreshLayout {

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
        // onLoadMore is never called here, unlike SmartRefreshLayout, which calls it on pull-up.
        setOnRefreshListener { listener.onRefresh(this) }
    }

    override fun finishRefresh() {
        isRefreshing = false
    }
}
