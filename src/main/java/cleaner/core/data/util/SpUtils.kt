/*
 * One SharedPreferences file, app_prefs, behind typed getters and setters. Each access fetches the
 * preferences from the app context afresh, and each write goes through apply, so the disk write
 * happens in the background. Missing keys read as null, 0, 0L or false. The top-level functions
 * forward to this object, and doubles are stored as the bits of a long.
 */
package cleaner.core.data.util

import android.content.Context
import android.content.SharedPreferences
import com.garnonex.imageconfig.AppContextHolder

/**
 * The app's one key-value store: a single SharedPreferences file.
 */
object SpUtils {
    private val prefs: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun string(key: String) = getString(key)

    fun getInt(key: String): Int = prefs.getInt(key, 0)

    /**
     * The stored type follows the value: null removes the key, and Boolean, Int, Long and Float
     * keep their type. Anything else is stored as its toString, so a Double 1.5 comes back only as
     * the string 1.5.
     */
    fun put(key: String, value: Any?) = prefs.edit().apply {
        when (value) {
            null -> remove(key)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value.toString())
        }
    }.apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}

fun getString(key: String) = SpUtils.getString(key)

fun putString(key: String, value: String?) = SpUtils.putString(key, value)

fun putBoolean(key: String, value: Boolean) = SpUtils.putBoolean(key, value)

fun put(key: String, value: Any?) = SpUtils.put(key, value)

fun get(key: String) = SpUtils.getBoolean(key)

fun getBoolean(key: String) = SpUtils.getBoolean(key)

fun putLong(key: String, value: Long) = SpUtils.putLong(key, value)

fun getDouble(key: String) = java.lang.Double.longBitsToDouble(SpUtils.getLong(key))

/**
 * Storing the raw bits keeps the value exact; getDouble turns them back into the same double.
 */
fun putDouble(key: String, value: Double) = SpUtils.putLong(key, java.lang.Double.doubleToRawLongBits(value))

object UsageKeys {
    /** The key of the day i days ago: usage_yyyyMMdd. */
    fun keyFor(i: Int) = "usage_" + ChargeHistory.formatDate(System.currentTimeMillis() - i * 86_400_000L)
}
