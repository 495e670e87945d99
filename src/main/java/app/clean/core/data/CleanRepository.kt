package app.clean.core.data

import com.garnonex.imageconfig.AppContextHolder
import corelib.corelib.common.common.FileScanner

/**
 * The junk found on storage, in MB. A clean clears it; the next read scans again.
 */
class CleanRepository private constructor() {
    var size = 0.0

    val totalSize: Double
        get() {
            // 0.0 stands for "not yet scanned", so a scan that finds no junk runs again on every
            // read.
            if (size == 0.0) {
                val bytes = FileScanner.get(AppContextHolder.getContext())
                    .getFiles(FileScanner.JUNK).sumOf { it.size }
                // Bytes to MB: 3,145,728 bytes gives 3.0.
                size = bytes / 1024.0 / 1024.0
            }
            return size
        }

    companion object {
        val instance by lazy { CleanRepository() }
    }
}
