/*
 * Drives the Wi-Fi password list and editor screens under Robolectric and checks what they write
 * under the "password_list" key of SpUtils. That key holds a Gson JSON array, which stored() reads
 * back and store() writes. Each test seeds that store, builds a screen, fills fields or taps a
 * row, then compares the stored ids and fields with the latest toast. Saves go through saveNew or
 * save, which idle the main looper before tapping the save view. Row checks go through rowView,
 * which lays the list out by hand so its view holders exist.
 */
package com.lorvono.phone.app.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cleaner.core.data.util.SpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.CredentialItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
class PasswordVaultTest {
    /**
     * A missing key yields an empty list, so a test can assert emptiness before anything has been
     * saved.
     */
    private fun stored(): List<CredentialItem> = SpUtils.getString("password_list")?.let {
        Gson().fromJson(it, object : TypeToken<List<CredentialItem>>() {}.type)
    } ?: emptyList()

    /**
     * Replaces the whole list in the order given, so store(1, 4, 2) keeps 4 in the middle. Entry n
     * gets name wifin, password passn, remarks rn and type 0.
     */
    private fun store(vararg ids: Int) = SpUtils.putString("password_list", Gson().toJson(ids.map { id ->
        CredentialItem().apply { this.id = id; name = "wifi$id"; password = "pass$id"; remarks = "r$id"; type = 0 }
    }))

    /**
     * Runs main-looper tasks due within one second, so posted or delayed UI work lands before the
     * next tap or assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The id goes in under "password_id". The list screen sends -1 for a new entry (see the first
     * test); any other value names an entry already stored.
     */
    private fun openEditor(id: Int): WifiPasswordEditActivity = Robolectric.buildActivity(
        WifiPasswordEditActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WifiPasswordEditActivity::class.java).putExtra("password_id", id)
    ).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * place is the id of one of the place icons; tapping it picks the type that gets saved, as
     * iv_type_jt saves type 1 in the first test.
     */
    private fun Activity.saveNew(remarks: String, name: String, password: String, place: Int) {
        type(R.id.et_remarks, remarks)
        type(R.id.et_name, name)
        type(R.id.et_password, password)
        findViewById<android.view.View>(place).performClick()
        save()
    }

    private fun Activity.save() {
        idle()
        findViewById<TextView>(R.id.tv_add_password).performClick()
    }

    private fun rowView(list: PasswordListActivity, position: Int, id: Int): android.view.View {
        idle()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Without a measure and a fixed 1000x2000 layout pass the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition returns null and the !! throws.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    @Test
    fun addFromTheListSavesANewEntryAndTheListReloads() {
        val list = Robolectric.buildActivity(PasswordListActivity::class.java).setup().get()
        list.findViewById<TextView>(R.id.tv_password_add).performClick()
        // The add button starts the editor for a result, with request code 999 and password_id -1.
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(999, started.requestCode)
        assertEquals(-1, started.intent.getIntExtra("password_id", 0))

        // The editor is built from the very intent the list started, so it sees the -1 and treats
        // the save as new.
        val editor = Robolectric.buildActivity(WifiPasswordEditActivity::class.java, started.intent).setup().get()
        editor.saveNew("home", "MyWifi", "12345678", R.id.iv_type_jt)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isFinishing)
        // The first entry saved into an empty store gets id 1.
        assertEquals(listOf(1), stored().map { it.id })
        assertEquals(1, stored()[0].type)

        // Handing back RESULT_CANCELED is enough for the new row to appear, so the list does not
        // depend on a success code to show it.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertEquals("MyWifi", (rowView(list, 0, R.id.tv_account_name) as TextView).text.toString())
    }

    @Test
    fun savingChecksEachFieldInOrderThenThePlace() {
        // The checks run in a fixed order: remarks, then name, then password, then place. Each
        // save with one more field filled moves on to the next toast, and nothing is stored while
        // any check fails.
        val editor = openEditor(-1)
        editor.save()
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast())
        editor.type(R.id.et_remarks, "r")
        editor.save()
        assertEquals("请输入wifi名称", ShadowToast.getTextOfLatestToast())
        editor.type(R.id.et_name, "n")
        editor.save()
        assertEquals("请输入wifi密码", ShadowToast.getTextOfLatestToast())
        editor.type(R.id.et_password, "p")
        editor.save()
        assertEquals("请选择wifi地点", ShadowToast.getTextOfLatestToast())
        assertTrue(stored().isEmpty())
    }

    @Test
    fun editLoadsTheEntryAndChangesItInPlace() {
        // Putting id 4 in the middle shows that the editor finds the entry by id, not by position.
        store(1, 4, 2)
        val editor = openEditor(4)
        assertEquals("wifi4", editor.findViewById<EditText>(R.id.et_name).text.toString())
        // A stored type 0 shows as the iv_type_gs icon being selected.
        assertTrue(editor.findViewById<android.view.View>(R.id.iv_type_gs).isSelected)
        editor.type(R.id.et_name, "renamed")
        editor.save()
        // The ids and their order are unchanged, so the entry is replaced where it stands rather
        // than removed and appended.
        assertEquals(listOf(1, 4, 2), stored().map { it.id })
        assertEquals("renamed", stored()[1].name)
    }

    @Test
    fun newEntriesTakeTheHighestIdPlusOneUpToThirty() {
        store(1, 4, 2)
        val editor = openEditor(-1)
        editor.saveNew("r", "n", "p", R.id.iv_type_qt)
        // The new id is the highest id plus one: with 1, 4, 2 the highest is 4, giving 5. Using
        // count plus one would give 4 and repeat an id. The new entry goes at the end.
        assertEquals(listOf(1, 4, 2, 5), stored().map { it.id })

        // Thirty entries with ids 1 to 30 fill the list. One more save shows the limit toast and
        // leaves the size at 30.
        store(*IntArray(30) { it + 1 })
        val full = openEditor(-1)
        full.saveNew("r", "n", "p", R.id.iv_type_qt)
        assertEquals("最多添加30个", ShadowToast.getTextOfLatestToast())
        assertEquals(30, stored().size)
    }

    @Test
    fun rowTapsEditDeleteAndCopy() {
        store(1, 2)
        val list = Robolectric.buildActivity(PasswordListActivity::class.java).setup().get()

        // The edit icon on row 1 opens the editor with that row's id, 2.
        rowView(list, 1, R.id.iv_edit).performClick()
        val edit = shadowOf(list).nextStartedActivityForResult
        assertEquals(2, edit.intent.getIntExtra("password_id", 0))

        // Tapping a row's password text puts that password on the system clipboard and toasts.
        rowView(list, 0, R.id.tv_pwd).performClick()
        val clipboard = list.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("pass1", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // Delete first asks through a dialog naming the entry. Tapping tv_sure removes id 1 from
        // storage and rebinds the list, so wifi2 moves up to row 0.
        rowView(list, 0, R.id.iv_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定删除“wifi1”吗？", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        dialog.findViewById<TextView>(R.id.tv_sure).performClick()
        assertEquals(listOf(2), stored().map { it.id })
        assertEquals("wifi2", (rowView(list, 0, R.id.tv_account_name) as TextView).text.toString())
    }
}
