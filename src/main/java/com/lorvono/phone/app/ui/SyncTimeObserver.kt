package com.lorvono.phone.app.ui

import androidx.lifecycle.Observer
import core.data.model.entity.AdLoaderKt
import core.util.app.helper.CacheHistory

/**
 * Each change is stored in CacheHistory keyed by the current time in milliseconds, so two changes
 * in the same millisecond share one key.
 */
object SyncTimeObserver : Observer<AdLoaderKt> {
    override fun onChanged(info: AdLoaderKt) {
        // 存储历史缓存
        CacheHistory.put(System.currentTimeMillis(), info.getInfo())
    }
}
