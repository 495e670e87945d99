package cleanup.memory.core.util

import android.app.ActivityManager
import android.content.Context
import java.util.Locale

/** The device's total memory in bytes. */
fun totalMemory(context: Context): Long {
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return info.totalMem
}

/** A byte count with one decimal in the largest unit that keeps it at 1 or more: 5.2GB. */
fun formatSize(bytes: Long): String = formatSizeNumber(bytes) + formatSizeUnit(bytes)

/** The number part of formatSize: 5.2. */
fun formatSizeNumber(bytes: Long): String = String.format(Locale.US, "%.1f", scaled(bytes).first)

/** The unit part of formatSize: GB. */
fun formatSizeUnit(bytes: Long): String = UNITS[scaled(bytes).second]

/**
 * The last unit caps the scaling, so values past 1024 TB stay in TB.
 */
private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

private fun scaled(bytes: Long): Pair<Double, Int> {
    var value = bytes.toDouble()
    var unit = 0
    // Divides by 1024 per step: 1,536 bytes gives 1.5 KB.
    while (value >= 1024 && unit < UNITS.size - 1) {
        value /= 1024
        unit++
    }
    return value to unit
}
