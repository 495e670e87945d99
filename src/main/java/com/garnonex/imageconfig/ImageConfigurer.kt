package com.garnonex.imageconfig

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import app.settings.threshold.request.ImageModule
import app.settings.threshold.request.ImageLoaderBuilder
import app.settings.threshold.request.ImageRequest
import app.settings.threshold.request.ImageOptions

class ImageConfigurer : ImageModule() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun configure(context: Context, builder: ImageLoaderBuilder) {
        val options = ImageOptions()

        //根据内存大小选用较小的格式节约内存
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val preferFormat =
            if (activityManager.isLowRamDevice) {
                ImageRequest.PREFER_RGB_565
            } else {
                ImageRequest.PREFER_ARGB_8888
            }
        configureWithFormat(options, preferFormat, builder)
    }

    @SuppressLint("CheckResult")
    fun configureWithFormat(
        options: ImageOptions,
        preferFormat: ImageRequest,
        builder: ImageLoaderBuilder
    ) {
        options.setFormat(preferFormat)
        options.prepare()
        builder.applyTo(options)
    }
}
