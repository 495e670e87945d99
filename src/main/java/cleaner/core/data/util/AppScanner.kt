/*
 * Lists the user-installed apps for display, and loads the icon from an APK file. loadApps asks
 * the PackageManager for every installed package and skips system apps, three named packages and
 * apps with no icon or an empty label. It wraps each remaining app in a FileItem with a random
 * size, then sorts by that size. getIcon is separate: it reads package info from an archive file
 * path rather than from installed apps.
 */
package cleaner.core.data.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.ralrolix.andn.vnxm.FileItem
import java.util.ArrayList

class AppScanner {

    companion object {
        fun loadApps(context: Context, sortType: Int): List<FileItem> {

            val packageManager = context.packageManager
            val list: MutableList<FileItem> = ArrayList()
            val apps = packageManager.getInstalledPackages(0)
            for (packageInfo in apps) {
                // System apps are excluded by testing the FLAG_SYSTEM bit of the application
                // flags.
                if(packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    continue
                }
                var name = packageInfo.applicationInfo.loadLabel(packageManager).toString()
                var icon: Drawable?
                var packageName = packageInfo.applicationInfo.packageName
                var size: Long = 0

                icon = packageInfo.applicationInfo.loadIcon(packageManager)

                // The system-flag test repeats the earlier one. The real filters here are the
                // three excluded package names and the non-null icon.
                if((packageName != "com.js.wifi.brushcloud") && (packageName != "com.cmic.mmnes") && (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) && (packageName != "com.ly.clear.woodpecker") && icon != null){
                    if(!name.isEmpty()){
                        // random size between 1.5 and 11.5 MB
                        size = ((1.5 + (0..10).random())*1024*1024).toLong()
                        list.add(FileItem(name,"", size, true, icon, 1))
                    }
                }

            }
            // The list is returned ordered by size: largest first for sortType 0, else smallest
            // first.
            return list.toList().sortedWith(
                if (sortType == 0) compareByDescending { it.size } else compareBy { it.size })
        }

        /**
         * aPkg is treated as a path to an APK file; the !! throws if it is null. The result is
         * null when the archive cannot be parsed or when loading the icon runs out of memory.
         */
        fun getIcon(context: Context, aPkg: String?): Drawable? {
            var icon: Drawable? = null
            val pm: PackageManager = context.packageManager
            val pi: PackageInfo? = pm.getPackageArchiveInfo(aPkg!!, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                val appInfo: ApplicationInfo = pi.applicationInfo
                // loadIcon resolves resources through these source paths, so both are pointed at
                // the archive before the icon is loaded.
                appInfo.sourceDir = aPkg
                appInfo.publicSourceDir = aPkg
                try {
                    icon = appInfo.loadIcon(pm)
                } catch (e: OutOfMemoryError) {
                    // icon stays null
                }
            }
            return icon
        }
    }


}
