/*
 * Keeps a stored list of charging timestamps in milliseconds, saved as one JSON string under a
 * single key through getString and putString. addHistory records at most one timestamp per
 * calendar day, and only when cacheInfo is at least 80. When the month differs from the last
 * stored entry, it starts a new list, so the list only spans the latest month. hasHistoryOn checks
 * whether a given day of the current month has an entry. Entries are matched by comparing
 * formatDate keys, which are yyyyMMdd by default.
 */
package cleaner.core.data.util

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object ChargeHistory {
    
    private val HISTORY_DATE = "charging_history_date"

    /**
     * The day is set on the current year and month. Calendar is lenient by default, so day 0 rolls
     * back to the previous month's last day and day 32 rolls into the next month.
     */
    fun hasHistoryOn(day : Int) : Boolean {
        var calendar : Calendar = Calendar.getInstance()
        val year : Int = calendar.get(Calendar.YEAR)
        val month : Int = calendar.get(Calendar.MONTH)
        calendar.set(year, month, day)
        // Rebuilding from year, month and day only drops the time of day. The date lands at
        // midnight, though only its yyyyMMdd key is used.
        val date: Date = GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).time
        var dataKey = formatDate(date)
        if (dataKey.isEmpty()) {
            return false
        } else {
            val initHistory = getHistory()
            val historyList = initHistory.filter { item ->
                dataKey == formatDate(item)
            }
            return historyList.isNotEmpty()
        }
    }

    
    /**
     * A missing or empty stored string gives a new empty list. Otherwise the JSON is parsed with
     * HistoryTypeToken. The returned list is what addHistory passes to saveHistory to be appended
     * to.
     */
    fun getHistory(): MutableList<Long> {
        val chargingList = getString(HISTORY_DATE)
        if (chargingList.isNullOrEmpty()) {
            return mutableListOf()
        } else {
            val gson = Gson()
            val type = HistoryTypeToken().type
            val result = gson.fromJson<List<Long>>(chargingList, type) as MutableList<Long>

            if (result.isNullOrEmpty()) {
                return mutableListOf()
            } else {
                return result
            }
        }
    }

    
    /**
     * Appends to the caller's list in place, then writes the whole list as JSON, replacing the
     * previous stored value.
     */
    fun saveHistory(historyData: Long, arrayList: MutableList<Long>) {
        arrayList.add(historyData)
        val gson = Gson()

        putString(HISTORY_DATE, gson.toJson(arrayList))
    }

    
    /**
     * For example, cacheInfo 79 records nothing. If any stored entry has the same yyyyMMdd key as
     * cacheTime, nothing is saved either.
     */
    fun addHistory(cacheTime: Long, cacheInfo: Int) {
        if (cacheInfo >= 80) {
            var initHistory = getHistory()
            var historyList =
                initHistory.filter { item ->
                    formatDate(cacheTime) == formatDate(item)
                }
            
            if (historyList.isEmpty()) {
                
                if (initHistory.isEmpty()) {
                    saveHistory(cacheTime, initHistory)
                } else {
                    // The new time's month is compared with the month of the last stored entry. If
                    // they match, the entry is appended. If not, the stored list is replaced by
                    // one holding only cacheTime.
                    var lastTime = formatDate(cacheTime, "yyyyMM")
                    var firstDate = formatDate(initHistory[initHistory.size - 1], "yyyyMM")
                    if (lastTime == firstDate) {
                        saveHistory(cacheTime, initHistory)
                    } else {
                        saveHistory(cacheTime, mutableListOf())
                    }
                }
            }
        }
    }

    
    /**
     * Characters at or below the space character are trimmed from both ends, but only to test
     * whether the pattern is blank. A non-blank pattern is passed to SimpleDateFormat untrimmed,
     * so its surrounding spaces appear in the output.
     */
    fun formatDate(time: Long, dateFormat: String = "yyyyMMdd"): String {
        var date = Date()
        date.time = time
        var end : Int = dateFormat.length - 1
        
        // trim whitespace from both ends of the pattern
        var mStart = true
        var i = 0
        while (i <= end) {
            // While still scanning from the front, the index is i; after the first non-space
            // character, the scan checks end and moves it backward.
            var isSpaceChar : Boolean = dateFormat[if (mStart) i else end] <= ' '
            if (mStart) {
                if (isSpaceChar) {
                    i++
                } else {
                    mStart = false
                }
            } else {
                if (isSpaceChar) {
                    end--
                } else {
                    break
                }
            }
        }
        // An empty pattern gives end = -1, so the loop never runs and subSequence(0, 0) is empty.
        // That case, and an all-space pattern, fall back to yyyyMMdd.
        if ("" == dateFormat.subSequence(i, end + 1).toString()) {
            return SimpleDateFormat("yyyyMMdd").format(date)
        } else {
            return SimpleDateFormat(dateFormat).format(date)
        }
    }

    
    /**
     * Same trimming and fallback as the Long overload, applied to a Date; hasHistoryOn uses it to
     * build the key for the requested day.
     */
    fun formatDate(date: Date, dateFormat: String = "yyyyMMdd"): String {
        var end : Int = dateFormat.length - 1
        
        // trim whitespace from both ends of the pattern
        var mStart = true
        var i = 0
        while (i <= end) {
            var isSpaceChar : Boolean = dateFormat[if (mStart) i else end] <= ' '
            if (mStart) {
                if (isSpaceChar) {
                    i++
                } else {
                    mStart = false
                }
            } else {
                if (isSpaceChar) {
                    end--
                } else {
                    break
                }
            }
        }
        if ("" == dateFormat.subSequence(i, end + 1).toString()) {
            return SimpleDateFormat("yyyyMMdd").format(date)
        } else {
            return SimpleDateFormat(dateFormat).format(date)
        }
    }
}
