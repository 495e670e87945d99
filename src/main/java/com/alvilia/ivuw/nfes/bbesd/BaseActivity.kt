/*
 * Gives every page one creation sequence: page theme, layout from getLayoutId, portrait lock,
 * registration with AppManager, status bar styling, then initPage. Registration in onCreate is
 * paired with removal in onDestroy, so AppManager holds each activity only between those two
 * calls. Subclasses can override initImmersionBar or initPage.
 */
package com.alvilia.ivuw.nfes.bbesd

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.js.wifi.brushcloud.R
import core.statusbar.immersion.BarStyler
import core.util.app.helper.AppManager

/**
 * @Description Activity的基类
 * 管理所有的页面
 * 沉浸式状态栏
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置页面主题
        setTheme(R.style.AppTheme_Page)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // An exception while locking orientation is ignored and creation continues.
        try {
            //强制竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        //将当前Activity添加到栈中
        AppManager.getInstance().add(this)
        initImmersionBar()
        initPage(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        //将当前Activity移除栈中
        AppManager.getInstance().remove(this)
    }

    /**
     * 沉浸式状态栏
     */
    open fun initImmersionBar() {
        BarStyler.with(this)
            .darkFont(true)
            .color(R.color.status_bar)
            .init()
    }

   open fun initPage(savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        // Data is initialised before the views.
        initView()
    }
}
