/*
 * Robolectric tests of two dialogs. The first shows ClearHistoryDialog twice. tv_close must
 * dismiss it without calling the listener, then tv_confirm must dismiss it and call the listener
 * exactly once. The second shows LoadingDialogFragment twice. With no message set, tvMessage must
 * hold the loading string; with messageResId set to app_name, it must hold that string.
 */
package app.wifi.tool.net.history

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.js.wifi.brushcloud.R
import com.lorvono.app.ui.LoadingDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlainDialogsTest {
    @Test
    fun theClearDialogConfirmsOnlyThroughItsConfirmButton() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Counting calls lets the asserts tell zero calls from one call or a double call.
        var confirmed = 0
        val dialog = ClearHistoryDialog(activity).apply {
            listener = object : ClearHistoryDialog.ConfirmListener {
                override fun onConfirm() { confirmed++ }
            }
        }
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_close).performClick()
        assertEquals(0, confirmed)
        assertFalse(dialog.isShowing)
        // The same dialog is shown again after closing, so the confirm check runs on a dialog that
        // was dismissed once.
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theLoadingDialogShowsItsMessageOrTheDefault() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val plain = LoadingDialogFragment()
        // showNow runs the fragment transaction at once, so requireView works on the next line.
        plain.showNow(activity.supportFragmentManager, "plain")
        assertEquals(activity.getString(R.string.loading), plain.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        val named = LoadingDialogFragment().apply { messageResId = R.string.app_name }
        named.showNow(activity.supportFragmentManager, "named")
        assertEquals(activity.getString(R.string.app_name), named.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        // The second fragment, added under its own tag, must still be showing.
        assertTrue(named.dialog!!.isShowing)
    }
}
