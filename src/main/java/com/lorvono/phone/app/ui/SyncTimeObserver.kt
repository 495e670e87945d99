package com.lorvono.phone.app.ui

import androidx.lifecycle.Observer
import core.data.model.entity.AdLoaderKt
import cleaner.core.data.util.CacheHistory

/**
 * Each reading goes to the charging history with the current time; a day counts once a charge
 * reaches 80%.
 */
object SyncTimeObserver : Observer<AdLoaderKt> {
    override fun onChanged(info: AdLoaderKt) {
        // 存储历史缓存
        CacheHistory.addHistory(System.currentTimeMillis(), info.getInfo())
    }
}
