/*
 * Opens ResultActivity with or without a "from_statu" extra and checks the title it shows and that
 * its back arrow finishes it.
 */
package com.lorvono.phone.app.ui

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.js.wifi.brushcloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    private fun open(from: Int?): ResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java)
        // A null leaves the extra out entirely, which is how the screen is reached with no origin.
        from?.let { intent.putExtra("from_statu", it) }
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    private fun title(activity: ResultActivity) =
        activity.findViewById<TextView>(R.id.tv_common_title).text.toString()

    @Test
    fun titleFollowsWhereTheUserCameFrom() {
        // Four cases are each pinned to their own title: 2, 3, no extra at all, and 9.
        assertEquals("清理垃圾完成", title(open(2)))
        assertEquals("手机加速完成", title(open(3)))
        assertEquals("手机优化完成", title(open(null)))
        assertEquals("电池修复完成", title(open(9)))
    }

    @Test
    fun backArrowCloses() {
        val activity = open(1)
        activity.findViewById<android.view.View>(R.id.iv_com_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
