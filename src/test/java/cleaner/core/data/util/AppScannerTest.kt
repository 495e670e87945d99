/*
 * Installs four packages through the Robolectric package manager shadow and checks
 * AppScanner.loadApps. Sort type 0 must return all four names with sizes in non-increasing order,
 * and sort type 1 in non-decreasing order. Names are compared as a set, so a missing or extra app
 * fails, but their order by name doesn't matter.
 */
package cleaner.core.data.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppScannerTest {
    @Test
    fun loadsUserAppsOrderedBySizeBySortType() {
        val context = RuntimeEnvironment.getApplication()
        for (name in listOf("com.a", "com.b", "com.c", "com.d")) {
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        val largestFirst = AppScanner.loadApps(context, 0)
        assertEquals(setOf("com.a", "com.b", "com.c", "com.d"), largestFirst.map { it.name }.toSet())
        // Comparing the list with its own sorted copy checks the order without knowing the sizes.
        assertEquals(largestFirst.map { it.size }.sortedDescending(), largestFirst.map { it.size })
        val smallestFirst = AppScanner.loadApps(context, 1).map { it.size }
        assertEquals(smallestFirst.sorted(), smallestFirst)
    }
}
