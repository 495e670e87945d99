/*
 * Shows a completion screen whose title is chosen by the from_statu intent extra; the back icon
 * closes it.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import common.core.ui.util.StatusBarHelper

class ResultActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_result

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {

        StatusBarHelper.setupTitleBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        StatusBarHelper.setLightStatusBar(this, false)

        // A missing extra defaults to 1, the value OptimizeActivity sends.
        val from = intent.getIntExtra("from_statu", 1);
        when (from) {
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机优化完成"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "清理垃圾完成"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机加速完成"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "微信专清完成"
            }
            else -> {
                // Any unlisted value, such as 0 or 6, gets the same title as 4.
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"
            }
        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
    }
}
