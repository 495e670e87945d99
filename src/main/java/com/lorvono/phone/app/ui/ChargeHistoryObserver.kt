package com.lorvono.phone.app.ui

import androidx.lifecycle.Observer
import core.data.model.entity.BatteryInfo
import cleaner.core.data.util.ChargeHistory

/**
 * Each reading goes to the charging history with the current time; a day counts once a charge
 * reaches 80%.
 */
object ChargeHistoryObserver : Observer<BatteryInfo> {
    /**
     * This is called with every reading the view model posts, so addHistory gets a call even when
     * the level has not changed.
     */
    override fun onChanged(info: BatteryInfo) {
        // 存储历史缓存
        ChargeHistory.addHistory(System.currentTimeMillis(), info.level)
    }
}
