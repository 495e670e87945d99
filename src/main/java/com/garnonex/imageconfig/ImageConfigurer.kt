package com.garnonex.imageconfig

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import app.settings.threshold.request.AdLoaderKt
import app.settings.threshold.request.OnItemClickListener
import app.settings.threshold.request.SplashRepository
import app.settings.threshold.request.ToastUtils

class ImageConfigurer : AdLoaderKt() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun configure(context: Context, builder: OnItemClickListener) {
        val options = ToastUtils()

        //根据内存大小选用较小的格式节约内存
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val preferFormat =
            if (activityManager.isLowRamDevice) {
                SplashRepository.PREFER_RGB_565
            } else {
                SplashRepository.PREFER_ARGB_8888
            }
        configureWithFormat(options, preferFormat, builder)
    }

    @SuppressLint("CheckResult")
    fun configureWithFormat(
        options: ToastUtils,
        preferFormat: SplashRepository,
        builder: OnItemClickListener
    ) {
        options.setFormat(preferFormat)
        options.prepare()
        builder.applyTo(options)
    }
}
