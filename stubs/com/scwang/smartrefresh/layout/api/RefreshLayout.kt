// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    /**
     * Only finishRefresh is declared, unlike the library's RefreshLayout, which has many more
     * members.
     */
    fun finishRefresh()
}
