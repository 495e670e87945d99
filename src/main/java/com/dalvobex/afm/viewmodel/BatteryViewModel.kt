/*
 * Registers a receiver for the system's sticky battery-changed broadcast while the view model
 * lives. Each broadcast becomes a BatteryInfo in batteryStatus and then a ChargeState in
 * chargeState. batteryInfo, getData and chargingState expose those two LiveData read-only.
 * onCleared undoes both registrations made in init.
 */
package com.dalvobex.afm.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvono.phone.app.ui.ChargeHistoryObserver
import core.data.model.entity.BatteryInfo
import java.util.Locale

/**
 * The battery as the system reports it: the charging state and each reading. Every reading also
 * goes to the charging history (ChargeHistoryObserver).
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    class ChargeState(val charging: Boolean) {
        fun isCharging() = charging
    }

    val chargeState = MutableLiveData<ChargeState>()
    val chargingState: LiveData<ChargeState> get() = chargeState
    val batteryStatus = MutableLiveData<BatteryInfo>()
    val batteryInfo: LiveData<BatteryInfo> get() = batteryStatus

    fun getData(): LiveData<BatteryInfo> = batteryStatus

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The level is scaled to percent: level 150 on scale 300 gives 150 * 100 / 300 = 50,
            // and integer division drops any fraction.
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            // Voltage arrives in millivolts, so 4012 becomes "4.01V"; temperature arrives in
            // tenths of a degree Celsius, so 315 becomes 31.5.
            batteryStatus.value = BatteryInfo(
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale,
                String.format(Locale.US, "%.2fV", intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f),
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
                intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: ""
            )
            // After the reading, so the state's observers see the new level.
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            // A full battery counts as charging, so it still reports true at 100%; discharging,
            // not charging and unknown all report false.
            chargeState.value = ChargeState(status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL)
        }
    }

    init {
        batteryStatus.observeForever(ChargeHistoryObserver)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // From API 33 the receiver is registered as not exported; system broadcasts such as this
        // one still reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(receiver, filter)
        }
    }

    override fun onCleared() {
        // Both are held through the application rather than a lifecycle, so they must be removed
        // here.
        getApplication<Application>().unregisterReceiver(receiver)
        batteryStatus.removeObserver(ChargeHistoryObserver)
    }
}
