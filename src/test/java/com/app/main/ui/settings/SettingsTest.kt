/*
 * Robolectric tests for the settings screen and the pages it opens: about, feedback, agreement web
 * pages, update check, account deletion and consent revocation. A BackendServer is started before
 * each test and its address stored as api_base_url, so the app's network calls reach it. Tests
 * that stop the server to force a failure start it again before they end. Replies arrive on other
 * threads, so waitFor polls the main looper until a condition holds.
 */
package com.app.main.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.settings.local.prefs.AgreementStore
import app.settings.threshold.request.ImageLoader
import backend.local.BackendServer
import cleaner.core.data.util.SpUtils
import com.garnonex.imageconfig.AppContextHolder
import com.js.wifi.brushcloud.R
import common.web.core.core.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server, with its
     * own stored config and feedback.
     */
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        val port = backend.start(0)
        SpUtils.putString("api_base_url", "http://127.0.0.1:$port/")
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Idles the main looper and checks the condition up to 200 times, sleeping 25 ms between
     * checks, which is about five seconds, and then fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Moves looper time forward one second before clicking, so work that setup posted with a delay
     * runs first.
     */
    private fun SettingsActivity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<View>(id).performClick()
    }

    /**
     * Stores the version config when one is given, clears toasts and taps the update row. It then
     * waits for either a toast or a newer dialog and returns the toast text, which is null when a
     * dialog appeared instead. A null argument leaves the backend config as it was.
     */
    private fun checkUpdateToast(configValue: String?): String? {
        configValue?.let { backend.putConfig("version_message_info", it, 1) }
        ShadowToast.reset()
        val dialogBefore = ShadowDialog.getLatestDialog()
        settings().tap(R.id.rl_update)
        waitFor { ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() !== dialogBefore }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun rowsOpenAboutFeedbackAndTheAgreementPages() {
        SpUtils.putString("privacy_agreement", "https://example.org/privacy.html")
        val activity = settings()
        assertEquals("设置", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // nextStartedActivity removes the intent it returns, so each check sees the intent from
        // its own tap.
        activity.tap(R.id.rl_ahout_mine)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.tap(R.id.rl_yjfk_mine)
        assertEquals("意见反馈", shadowOf(activity).nextStartedActivity.getStringExtra("title"))
        activity.tap(R.id.rl_ys)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // Opening WebActivity with the privacy row's intent shows the page title and loads the
        // address stored under privacy_agreement.
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        assertEquals("隐私政策", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://example.org/privacy.html", shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())

        // Tapping the checkbox leaves isPersonPush true on ImageLoader.
        activity.findViewById<CheckBox>(R.id.cb_switch).performClick()
        assertTrue(ImageLoader.getInstance().isPersonPush)
    }

    @Test
    fun updateCheckOffersOnlyANewerVersion() {
        // 9.0.1 is newer than the app's 1.0.0, so a dialog opens instead of a toast. Confirming it
        // starts an activity whose data is the download address.
        assertEquals(null, checkUpdateToast("""{"versionId":"9.0.1","versionBody":"新功能","downloadUrl":"https://example.org/app.apk","mustUpdate":"0"}"""))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V9.0.1", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("https://example.org/app.apk", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // An equal version gives the up-to-date toast. A config that is not JSON and a stopped
        // backend both give the failure toast.
        assertEquals("您已是最新版本", checkUpdateToast("""{"versionId":"1.0.0","versionBody":"b","downloadUrl":"u","mustUpdate":"0"}"""))
        assertEquals("检查更新失败", checkUpdateToast("not json"))
        backend.stop()
        assertEquals("检查更新失败", checkUpdateToast(null))
        backend.start(0)
    }

    @Test
    fun feedbackIsSentToTheBackendAndAnEmptyOneRefused() {
        AgreementStore.agreementStatus = true
        (RuntimeEnvironment.getApplication() as AppContextHolder).initApp()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java).putExtra("title", "投诉举报")).setup().get()
        assertEquals("投诉举报", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // An empty content field is refused with a toast, and the screen stays open.
        activity.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.et_content).setText("连接不稳定")
        activity.findViewById<EditText>(R.id.et_contact).setText("user@example.org")
        // A filled form reaches the backend, which records the content and contactInformation
        // fields. On success the screen shows a toast and finishes.
        activity.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { activity.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals("连接不稳定", backend.feedback.single().get("content").asString)
        assertEquals("user@example.org", backend.feedback.single().get("contactInformation").asString)

        // With the backend stopped, submitting shows the failure toast and the screen stays open.
        // The server is started again afterwards.
        backend.stop()
        val offline = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        offline.findViewById<EditText>(R.id.et_content).setText("again")
        offline.findViewById<View>(R.id.tv_submit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "提交失败，请稍后重试" }
        assertFalse(offline.isFinishing)
        backend.start(0)
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmationsThenExits() {
        val activity = settings()
        // Deleting needs two dialogs, titled 注销提示 and then 确认注销. Confirming the second shows a
        // toast, but the activity finishes only after three seconds.
        activity.tap(R.id.rl_delete)
        val first = ShadowDialog.getLatestDialog()
        assertEquals("注销提示", first.findViewById<TextView>(R.id.tv_title).text.toString())
        first.findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun revokingConsentClearsTheAgreementThenExits() {
        AgreementStore.agreementStatus = true
        val activity = settings()
        // Revoking consent needs one confirmation. After three seconds agreementStatus is false
        // and the activity is finishing.
        activity.tap(R.id.rl_delete_user)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AgreementStore.agreementStatus)
        assertTrue(activity.isFinishing)
    }
}
