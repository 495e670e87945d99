/*
 * Robolectric tests for the splash screen's agreement flow and the screen it opens afterwards. On
 * a first launch, an agreement dialog decides between starting the app and closing. With the
 * agreement already accepted, the dialog is skipped, agreement page addresses are stored in
 * SpUtils, and CleanActivity opens after about three seconds. A local BackendServer, reached
 * through api_base_url, serves those addresses.
 */
package com.alvilia.ivuw.nfes.splash

import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.settings.local.prefs.AgreementStore
import backend.local.BackendServer
import cleaner.core.data.util.SpUtils
import com.js.wifi.brushcloud.R
import com.lorvono.app.ui.CleanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun firstLaunchAgreeStartsTheAppThenOpensTheMainScreen() {
        // Koin is stopped first, so the check after agreeing shows that agreeing is what starts
        // it.
        stopKoin()
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(AgreementStore.agreementStatus)
        assertNotNull(GlobalContext.getOrNull())
        // Back is consumed while the splash waits.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // At 2.9 s nothing has started. By 3.1 s CleanActivity opens with tag splash and fromTag
        // 1, and the splash is finishing.
        idle(2900)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        idle(200)
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(CleanActivity::class.java.name, main.component!!.className)
        assertEquals("splash", main.getStringExtra("tag"))
        assertEquals(1, main.getIntExtra("fromTag", 0))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeCloses() {
        val splash = launch()
        // Disagreeing finishes the splash, leaves agreementStatus false and cancels the delayed
        // start.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementStore.agreementStatus)
        idle(3100)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun anAcceptedAgreementGoesStraightOnWithThePagesFromTheBackend() {
        val backend = BackendServer()
        // Agreement type 1 ends up under privacy_agreement and type 2 under user_agreement, as the
        // stored keys below show.
        backend.putAgreement(1, "https://example.org/privacy.html")
        backend.putAgreement(2, "https://example.org/user.html")
        SpUtils.putString("api_base_url", "http://127.0.0.1:${backend.start(0)}/")
        try {
            AgreementStore.agreementStatus = true
            val splash = launch()
            assertNull(ShadowDialog.getLatestDialog())
            // The backend is called off the main thread, so this polls up to 100 times at 50 ms
            // for the user agreement to be stored.
            repeat(100) { if (SpUtils.getString("user_agreement") == null) Thread.sleep(50) }
            assertEquals("https://example.org/privacy.html", SpUtils.getString("privacy_agreement"))
            assertEquals("https://example.org/user.html", SpUtils.getString("user_agreement"))
            idle(3100)
            assertEquals(CleanActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theBaiduChannelUsesTheFixedPages() {
        val app = RuntimeEnvironment.getApplication()
        // Puts a channel value into the package's application metadata and checks that it reads
        // back through the package manager before launch.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("UMENG_CHANNEL", "baidu")
        assertEquals("baidu", app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData.getString("UMENG_CHANNEL"))
        launch()
        // For this channel the agreement addresses are fixed ones ending in the given file names,
        // stored without any backend being set up.
        assertTrue(SpUtils.getString("privacy_agreement")!!.endsWith("81fa60acd3e14e5ea61f6661d909c9f5.html"))
        assertTrue(SpUtils.getString("detailed_list_agreement")!!.endsWith("30e43258fc7541edb9b37721a28d9364.html"))
    }
}
