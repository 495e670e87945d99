/*
 * Runs a phone speed-up screen. It starts an animation on the phone image, shows a random figure
 * from 60 to 70, and shows a used/total memory line scaled from that figure. It lists installed
 * non-system apps in shuffled order. When the animation ends, or the user confirms in the exit
 * dialog, startSpeedUp closes the screen only if some app is still selected in the adapter. Both
 * back paths open the exit dialog instead of leaving at once.
 */
package com.lorvono.phone.app.ui

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cleanup.common.core.util.PercentUtil
import cleanup.common.core.util.SpeedAnimator as ProgressHelper
import cleanup.common.core.util.SpeedAnimator
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ToastUtils
import app.cleaner.dialog.ui.ExitDialog
import cleanup.memory.core.util.formatSize
import cleanup.memory.core.util.totalMemory
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.AppInfo as AppItem
import com.garnonex.status.IconOptionAdapter
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import kotlin.random.Random

/**
 * 手机加速页面
 */
class SpeedUpActivity : BaseActivity() {

    /**
     * The adapter's data is the shared selection state: row clicks toggle it and startSpeedUp
     * reads it.
     */
    private val adapter = IconOptionAdapter(this)
    private val appList = mutableListOf<AppItem>()

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 状态栏
        val topBar = findViewById<LinearLayout>(R.id.ry_top)
        StatusBarHelper.applyTopBar(this, topBar)
        findViewById<TextView>(R.id.tv_title).text = "一键加速"
        // 返回
        val imgBack = findViewById<ImageView>(R.id.iv_back)
        imgBack.setOnClickListener { showExitDialog() }
        // 开始加速动画
        val img_speed = findViewById<ImageView>(R.id.iv_phone_speed)
        SpeedAnimator.start(img_speed)
        // 随机提升比例
        val ratio = Random.nextInt(60, 71) // 提升 60 ~ 70
        val userTatio = findViewById<TextView>(R.id.tv_user_tatio)
        userTatio.text = ratio.toString()
        val total = totalMemory(this) // 总内存
        val used = (total * PercentUtil.percent(ratio, 100.0))// 用的多少
        val tv_use_size = findViewById<TextView>(R.id.tv_use_size)
        tv_use_size.text =
            formatSize(used.toLong()) + "/" + formatSize(total)
        // 加速
        val imgProgress = findViewById<ImageView>(R.id.iv_phone_speed)
        // This is the same view passed to start above; the listener turns the end of the animation
        // into the selection check in startSpeedUp.
        ProgressHelper.bind(imgProgress, object : ProgressHelper.OnEndListener {
            override fun onAnimationEnd() {
                startSpeedUp()
            }
        })
        loadInstalledApps()
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        // 布局资源
        return R.layout.activity_speed_up
    }

    //  加载列表数据
    fun loadInstalledApps() {
        val pm = packageManager
        val packages =
            pm.getInstalledPackages(0)
        for (packageInfo in packages) {
            val appInfo = packageInfo.applicationInfo
            // Apps with the FLAG_SYSTEM bit set are skipped, so only user-installed apps are
            // listed.
            if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            val name = appInfo.loadLabel(pm).toString()
            val packageName = appInfo.packageName
            val icon = appInfo.loadIcon(pm)
            if (packageName == "com.js.wifi.brushcloud" || packageName == "com.cmic.mmnes" || (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 || packageName == "com.ly.clear.woodpecker") continue
            // Entries with no icon or an empty label are dropped.
            if (icon == null || name.isEmpty()) continue
            appList.add(AppItem(name, packageName, icon, true))
        }
        // 打乱顺序
        appList.shuffle()
        val recycler = findViewById<RecyclerView>(R.id.rv_app_lise)
        recycler.layoutManager = LinearLayoutManager(this)
        val recycler2 = findViewById<RecyclerView>(R.id.rv_app_lise)
        recycler2.adapter = adapter
        adapter.setNewData(appList)
        // The click toggles isSelect on the tapped row and redraws only that position; the inner
        // item shadows the lambda parameter.
        adapter.onItemClick = { position, item ->
            val item = adapter.data[position]
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
        }
    }


    // 进行加速
    fun startSpeedUp() {
        // 选中
        val selected = adapter.data.filter { it.isSelect }
        // 没有选中时提示
        if (selected.size == 0) {
            // With nothing selected, for example when no user apps were found, the screen stays
            // open and only this toast shows.
            ToastUtils.show("请选择加速软件哦")
            return
        }
        finish()
    }

    // 退出
    fun showExitDialog() {
        // The commit label is wired to onSure and the cancle label to onCancel.
        val dialog = ExitDialog(
            mContext = this,
            title = "确认要退出吗",
            content = "常驻软件过多会造成手机卡顿",
            commit = "继续清理",
            cancle = "确认退出"
        )
        dialog.setOnClickListen(object : ExitDialog.ClickListener {
            override fun onSure() {
                // onSure runs the same check as the animation end, so it either closes the screen
                // or shows the toast and just dismisses the dialog.
                startSpeedUp()
                dialog.dismiss()
            }

            // onCancel dismisses the dialog and finishes the screen whatever is selected.
            override fun onCancel() {
                dialog.dismiss()
                finish()
            }
        })
        dialog.show()
    }
}
