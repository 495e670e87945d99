/*
 * Keeps a list of NetSpeedBean as one Gson JSON string under a single preference key. addHistory
 * reads the list, changes it, and writes the whole list back.
 */
package app.wifi.tool.net.history

import cleaner.core.data.util.SpUtils as PrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object NetSpeedHistory {
    fun clearHistory() {
        // getHistory reads this empty string as an empty list.
        PrefsStore.putString("net_speed_history_list", "")
    }

    fun getHistory(): MutableList<NetSpeedBean> {
        val historyJson = PrefsStore.getString("net_speed_history_list")
        // A missing or empty value gives a fresh empty list.
        if (historyJson.isNullOrEmpty()) return mutableListOf()
        val gson = Gson()
        val listType = object : TypeToken<MutableList<NetSpeedBean>?>() {}.type
        val list: MutableList<NetSpeedBean>? = gson.fromJson(historyJson, listType)
        // fromJson can return null, for example for the JSON text "null".
        return if (list.isNullOrEmpty()) {
            mutableListOf()
        } else {
            list
        }
    }

    // Newest entry first; at most 20 entries are kept.
    fun addHistory(bean: NetSpeedBean) {
        val list = getHistory()
        // With 20 entries, the one at index 19 is dropped and the new one goes in at index 0, so
        // the size stays 20.
        if (list.size >= 20) {
            list.removeAt(list.size - 1)
            list.add(0, bean)
        } else {
            list.add(0, bean)
        }
        val gson = Gson()
        val json = gson.toJson(list)
        PrefsStore.putString("net_speed_history_list", json)
    }
}
