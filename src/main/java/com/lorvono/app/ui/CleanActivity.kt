/*
 * Hosts a WifiConnectFragment in main_frame and runs a timed clean of cache, junk and APK files.
 * At setup it reads a deadline (epoch seconds) and an on/off flag from SpUtils, and starts a
 * minute-by-minute Timer if that deadline is still ahead. Once polling finds the deadline passed
 * and the flag set, loadFiles gathers the three lists from FileScanner, and cleanFiles deletes
 * them, records their sizes with CleanStatistics and opens CleanResultActivity. TimeRecord events
 * over EventBus reschedule the timer, and onDestroy unregisters and cancels it.
 */
package com.lorvono.app.ui

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.Toast

import com.ralrolix.andn.vnxm.FileItem
import com.ralrolix.andn.vnxm.TimeRecord
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.lorvono.app.ui.page.CleanResultActivity
import com.lorvono.phone.app.ui.WifiConnectFragment
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.js.wifi.brushcloud.R

import java.util.Timer
import java.util.TimerTask

import navigation.activity.start.helper.Navigator as AppUtils

import core.statusbar.immersion.BarStyler
import cleaner.core.data.util.CleanStatistics
import corelib.corelib.common.common.FileScanner
import cleaner.core.data.util.SpUtils

class CleanActivity : BaseActivity() {
    /**
     * Epoch millis of the last back press that showed the toast; starting at 0 makes the first
     * press always warn.
     */
    private var lastBackPressTime = 0L
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        // A second press within 2000 ms exits: warned at 10 000, pressed at 11 500 gives 1500 and
        // finish() runs; at 12 500 the gap is 2500, so the toast shows again and the window
        // restarts.
        if (now - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = now
        } else {
            finish() // 第二次点击后正常退出
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Set once in initData, either reused from main_frame after a restore or newly made.
     */
    private var cleanFragment: WifiConnectFragment? = null
    /**
     * Replaced on every scheduleAutoClean; the task itself clears it after cleaning.
     */
    var cleanTimer: Timer? = null

    private var cacheFiles: MutableList<FileItem> = mutableListOf()
    private var junkFiles: MutableList<FileItem> = mutableListOf()
    private var apkFiles: MutableList<FileItem> = mutableListOf()
    private val handler = Handler()




    /**
     * Type 1 is cache, 2 junk, 3 APKs and any other value the total; e.g. cache 100, junk 50, apk
     * 20 gives 170 for type 0. Sizes come from the held lists, so they still count after the files
     * are deleted.
     */
    fun getGroupSize(type: Int): Long {
        val cache = sumSize(cacheFiles)
        if (type == 1) return cache
        val junk = sumSize(junkFiles)
        if (type == 2) return junk
        val apk =  sumSize(apkFiles)
        if (type == 3) return apk
        return cache + junk + apk
    }


    fun loadFiles() {
        // 分别加载 3 种类型
         cacheFiles =
            FileScanner.get(this).getFiles(FileScanner.CACHE).toMutableList()           // 缓存
        // The junk list is refilled on each call, so an earlier run's entries are not counted again.
        junkFiles.clear()
        for (file in FileScanner.get(this).getFiles(FileScanner.JUNK)) {
            junkFiles.add(FileItem(file.name, file.path, file.size, true, file.drawable, 1))  // 垃圾
        }
         apkFiles =
            FileScanner.get(this).getFiles(FileScanner.APK).toMutableList()            // 安装包


        cleanFiles(cacheFiles + junkFiles + apkFiles)
    }

    fun sumSize(mList: List<FileItem>): Long {
        var sum = 0L
        mList.forEach {
            sum += it.size
        }
        return sum

    }

    fun showFragment() {
        BarStyler.with(this).apply {
            darkFont(false)
            init()
        }

        // Relies on initData having created cleanFragment first, else the !! throws. A fragment the
        // activity restored is already in main_frame and is not added again.
        if (!cleanFragment!!.isAdded) supportFragmentManager.beginTransaction()
            .add(R.id.main_frame, cleanFragment!!)
            .commit()
    }

    /**
     * Deletes each path in the argument, but records sizes from the three member lists, not from
     * the argument.
     */
    fun cleanFiles(cacheFiles: List<FileItem>?) {
        if (!cacheFiles.isNullOrEmpty()) {
            cacheFiles.forEach {
                FileScanner.get(this).deleteFile(it.path)
            }
        }
        CleanStatistics.recordUsage(getGroupSize(1).toDouble(), getGroupSize(2).toDouble(), getGroupSize(3).toDouble())
        AppUtils.start(this, CleanResultActivity::class.java)

    }

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        if (cleanFragment==null) {
            cleanFragment = supportFragmentManager.findFragmentById(R.id.main_frame) as WifiConnectFragment? ?: WifiConnectFragment()
        }
        val end = SpUtils.getLong("autoCleanTime")
        // Only a deadline not yet passed starts the timer; the task checks the enabled flag again
        // before cleaning.
        if (System.currentTimeMillis() / 1000 <= end) {
            if (SpUtils.getBoolean("autoCleanIsOpen")) {
                scheduleAutoClean(end)
            }
        }
        showFragment()
        EventBus.getDefault().register(this)
    }

    /** A newly picked auto-clean time (epoch seconds) from the clean statistics screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoCleanTime(record: TimeRecord) = scheduleAutoClean(record.timeMills)

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initData so events stop reaching this activity.
        EventBus.getDefault().unregister(this)
        cleanTimer?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.main_frame
    }

    /**
     * Any earlier timer is cancelled first, so one schedule polls at a time. The task runs at
     * once, then every 60 000 ms on the Timer's thread: with deadline 1000, a run at second 1000
     * waits, while one at 1060 cleans and stops polling.
     */
    fun scheduleAutoClean(deadline: Long) {
        if (cleanTimer != null) {
            cleanTimer?.cancel()
            cleanTimer = null
        }
        cleanTimer = Timer()
        cleanTimer?.schedule(object : TimerTask() {
            override fun run() {
                val t = System.currentTimeMillis() / 1000

                if (t > deadline) {
                    if (SpUtils.getBoolean("autoCleanIsOpen")) {
                        loadFiles()
                        cleanTimer?.cancel()
                        cleanTimer = null
                    }
                }

            }
        }, 0, 60000)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }
}
