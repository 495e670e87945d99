/*
 * Captures List<Long> so Gson can parse ChargeHistory's stored JSON.
 */
package cleaner.core.data.util

import com.google.gson.reflect.TypeToken

class HistoryTypeToken : TypeToken<List<Long>>()
