/*
 * Robolectric tests for several small stored-data helpers: the charge history, date formatting,
 * usage totals, version comparison and Wi-Fi network setup. Each test calls a helper directly,
 * with no activity, and reads back what it stored or returned.
 */
package cleaner.core.data.util

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import app.wifi.core.net.WifiHelper
import common.common.core.core.VersionComparator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StoredRulesTest {
    /**
     * Builds epoch millis in the default time zone. clear() first zeroes minutes, seconds and
     * millis, so two calls with equal arguments give equal values, and the list equality check
     * below depends on that. The month is zero-based as in Calendar, so Calendar.JANUARY is 0.
     */
    private fun time(year: Int, month: Int, day: Int, hour: Int = 10) =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, 0) }.timeInMillis

    @Test
    fun chargingHistoryKeepsOneHealthyDayPerDateWithinOneMonth() {
        ChargeHistory.addHistory(time(2026, Calendar.JANUARY, 5), 79)
        assertTrue(ChargeHistory.getHistory().isEmpty())
        ChargeHistory.addHistory(time(2026, Calendar.JANUARY, 5), 85)
        ChargeHistory.addHistory(time(2026, Calendar.JANUARY, 5, 20), 95)
        ChargeHistory.addHistory(time(2026, Calendar.JANUARY, 9), 80)
        // A level of 79 was not stored but 80 on the 9th was, so a reading needs at least 80 to
        // count. The 5th holds one entry even though 85 and 95 were both recorded that day, so the
        // two items are the 5th and the 9th.
        assertEquals(2, ChargeHistory.getHistory().size)
        // Both January entries disappear, although 9 January is only 23 days before 1 February, so
        // the pruning is not a plain 30-day window. Only the new timestamp remains, stored exactly
        // as given.
        ChargeHistory.addHistory(time(2026, Calendar.FEBRUARY, 1), 90)
        assertEquals(listOf(time(2026, Calendar.FEBRUARY, 1)), ChargeHistory.getHistory())
    }

    @Test
    fun dateFormatFallsBackOnABlankPatternAndTrimsOthers() {
        val time = time(2026, Calendar.MARCH, 4)
        // A blank pattern falls back to an eight-digit year-month-day string: 4 March gives
        // 20260304, with the zero-based Calendar.MARCH printed as 03. Any other pattern is used as
        // given, including its spaces.
        assertEquals("20260304", ChargeHistory.formatDate(time, "   "))
        assertEquals(" 2026 ", ChargeHistory.formatDate(time, " yyyy "))
    }

    @Test
    fun usageTotalsAddUpPerKindAndPerDay() {
        assertEquals(0.001, CleanStatistics.getTotal(0), 0.0)
        // Each call passes one value per kind 0..2, and getUsage sums them per kind. The −3.0 for
        // kind 1 leaves that kind at 0.0, so a negative input does not lower it.
        CleanStatistics.recordUsage(10.0, 0.0, 5.0)
        CleanStatistics.recordUsage(10.0, -3.0, 0.0)
        assertEquals(20.0, CleanStatistics.getUsage(0), 0.0)
        assertEquals(0.0, CleanStatistics.getUsage(1), 0.0)
        assertEquals(5.0, CleanStatistics.getUsage(2), 0.0)
        assertEquals(22.0, CleanStatistics.getTotal(0), 0.0)
        assertEquals(0.0, CleanStatistics.getTotal(1), 0.0)
    }

    @Test
    fun versionsCompareNumberByNumber() {
        // Versions are compared part by part as numbers, so 10 is greater than 9. The call returns
        // true only when the second argument is newer than the first. A trailing .0 part makes no
        // difference, so 1.0 and 1.0.0 count as equal.
        assertTrue(VersionComparator.isNewer("1.0.0", "1.0.1"))
        assertTrue(VersionComparator.isNewer("1.9", "1.10.0"))
        assertFalse(VersionComparator.isNewer("2.0", "1.9.9"))
        assertFalse(VersionComparator.isNewer("1.0", "1.0.0"))
    }

    @Test
    fun aNewNetworkIsSecuredAsItsCapabilitiesSay() {
        // connect takes an SSID, a capabilities string and an optional password, and the
        // capabilities choose WEP, WPA-PSK or open key management. The saved SSIDs and keys are
        // wrapped in double quotes, as WifiConfiguration expects for text values.
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        WifiHelper.instance.connect("Old", "[WEP]", "secret")
        WifiHelper.instance.connect("Home", "[WPA2-PSK-CCMP]", "password")
        WifiHelper.instance.connect("Free", "[ESS]")
        val saved = wifi.configuredNetworks.associateBy { it.SSID }
        assertEquals("\"secret\"", saved.getValue("\"Old\"").wepKeys[0])
        assertEquals("\"password\"", saved.getValue("\"Home\"").preSharedKey)
        assertTrue(saved.getValue("\"Home\"").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK))
        assertTrue(saved.getValue("\"Free\"").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE))
    }
}
