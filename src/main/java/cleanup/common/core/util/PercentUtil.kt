package cleanup.common.core.util

/**
 * A total of 0.0 gives Infinity or NaN, not an exception.
 */
object PercentUtil {
    /** The share that part is of total, from 0 to 1. */
    fun percent(part: Int, total: Double): Double = part / total
}
