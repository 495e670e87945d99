/*
 * Reads this package's version name from the package manager, or an empty string when that is
 * null.
 */
package common.common.core.core

import com.garnonex.imageconfig.AppContextHolder

object VersionUtil {
    /** The installed app's version name. */
    val versionName: String
        get() = AppContextHolder.getContext().let {
            it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
        }
}
