/*
 * Turns byte counts into megabytes by dividing by 1024 twice, and formats doubles to two decimals
 * with a dot.
 */
package app.speed.test.core

import java.util.Locale

object SpeedFormatter {
    /** A byte count in MB. */
    class Size(val value: Double)

    fun sizeOf(bytes: Long) = Size(bytes / 1024.0 / 1024.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
