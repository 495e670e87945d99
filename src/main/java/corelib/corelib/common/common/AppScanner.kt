package corelib.corelib.common.common

import android.content.Context
import com.ralrolix.andn.vnxm.FileItem

object AppScanner {
    /** The files of a type (7 installers, 11 cache) that the file scanner finds. */
    fun scan(context: Context, type: Int): List<FileItem> = SplashRepository.get(context).getFiles(type)
}
