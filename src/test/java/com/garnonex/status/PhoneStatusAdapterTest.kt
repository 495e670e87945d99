package com.garnonex.status

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrolix.andn.vnxm.ItemEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneStatusAdapterTest {
    @Test
    fun theFourStatusRowsShowTheirActions() {
        val recycler = RecyclerView(RuntimeEnvironment.getApplication())
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        val adapter = PhoneStatusAdapter()
        recycler.adapter = adapter
        adapter.setList((1..4).map { ItemEntry(2).apply { itemId = it } })
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 2000)
        val actions = (0..3).map {
            recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.statusBt).text.toString()
        }
        assertEquals(listOf("深度清理", "手机降温", "一键加速", "一键省电"), actions)
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.phoneTv).text.toString()
        assertTrue(first.matches(Regex("发现还有\\d+MB垃圾未清理")))
    }
}
