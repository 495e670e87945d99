package app.common.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * Each call makes a new formatter, so calls from different threads never share one.
     * getBeforeDayMd subtracts 86,400,000 ms per day, so 2 days is 172,800,000 ms.
     */
    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** The date days before today, in the pattern. */
    fun getBeforeDayMd(days: Int, pattern: String) = format(Date(System.currentTimeMillis() - days * 86_400_000L), pattern)
}
