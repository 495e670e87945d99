package common.common.core.core

object VersionComparator {
    /** Whether the dotted version remote is newer than current: 1.10.0 is newer than 1.9. */
    fun isNewer(current: String, remote: String): Boolean {
        // Missing parts and parts that aren't numbers count as 0, so 1.2 equals 1.2.0 and is not
        // newer.
        val a = current.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val b = remote.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = b.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
            // The first part that differs decides.
            if (diff != 0) return diff > 0
        }
        return false
    }
}
