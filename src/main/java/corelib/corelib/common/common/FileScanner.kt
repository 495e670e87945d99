package corelib.corelib.common.common

import android.content.Context
import android.os.Environment
import com.ralrolix.andn.vnxm.FileItem
import java.io.File

/**
 * The file scanner of the cleaning screens: finds the junk, installer and cache files the app can
 * see on storage. Types: 1 junk (logs, temporary and backup files), 7 installers (.apk), 11 cache
 * (files in cache folders, the app's own among them).
 */
class FileScanner private constructor(private val context: Context) {

    fun getFiles(type: Int): List<FileItem> {
        // External storage is walked for every type. Cache also adds the app's own cache folders.
        val roots = mutableListOf(Environment.getExternalStorageDirectory())
        if (type == CACHE) roots += listOfNotNull(context.cacheDir, context.externalCacheDir)
        // The external cache folder lies under external storage, so distinct keeps its files from
        // being listed twice.
        return roots.asSequence()
            .flatMap { it.walkTopDown() }
            .distinct()
            .filter { it.isFile && matches(it, type) }
            .map { FileItem(it.name, it.path, it.length(), true, null, type) }
            .toList()
    }

    fun deleteFile(path: String?) {
        // A null path is ignored.
        path?.let { File(it).delete() }
    }

    private fun matches(file: File, type: Int): Boolean = when (type) {
        // The extension is compared in lower case, so "LOG" counts.
        JUNK -> file.extension.lowercase() in JUNK_EXTENSIONS
        APK -> file.extension.lowercase() == "apk"
        // Any ancestor named cache in any case counts, for example a file under a Cache folder.
        CACHE -> generateSequence(file.parentFile) { it.parentFile }.any { it.name.equals("cache", true) }
        else -> false
    }

    companion object {
        const val JUNK = 1
        const val APK = 7
        const val CACHE = 11
        private val JUNK_EXTENSIONS = setOf("log", "tmp", "temp", "bak")
        /**
         * Keeps the application context, so the singleton holds no Activity.
         */
        private var instance: FileScanner? = null

        fun get(context: Context): FileScanner =
            instance ?: FileScanner(context.applicationContext).also { instance = it }
    }
}
