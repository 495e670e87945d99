/*
 * Shows a feature promo screen with a Lottie animation, a native ad slot, a back button, a report
 * button and a "use now" button. The animation is started in initData and its playback follows the
 * activity lifecycle through the pause, resume and cancel calls. Tapping "use now" requests
 * storage permissions, then hands type 1 through launchDisplayType and launchDefault to
 * openPhotoPick. That method starts PhotoPickActivity and finishes this screen.
 */
package com.alvilia.ivuw.nfes.hhosn.ppahe

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.alvilia.ivuw.nfes.hhosn.rmsfr.PhotoPickActivity
import com.app.main.ui.settings.FeedbackActivity
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ViewHelper as ViewClickHelper
import app.ads.permission.ext.loadGGNative
import app.ads.permission.ext.requestPermissions
import app.ads.permission.ext.runWithPermission
import app.ads.permission.ext.storagePermissions

class FunctionalDisplayActivity : BaseActivity() {

    /**
     * Changes only in the permission callback, where it becomes 1 and is passed straight to
     * launchDisplayType.
     */
    private var displayType: Int = 0

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the animation so it does not keep running once the screen is destroyed.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Paused while the screen is in the background and resumed again in onResume.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).resumeAnimation()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_functional_display
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.adjust(
            this,
            findViewById<LinearLayout>(R.id.ll_functional_display_all)
        )
        findViewById<TextView>(R.id.functional_display_title).text = "漫画脸"
        findViewById<TextView>(R.id.functional_display_message).text = "一键生成专属你的漫画神颜"
        val lottie = findViewById<LottieAnimationView>(R.id.lottie_functional_display)
        // The image folder is set before the JSON is loaded so the animation's image references
        // resolve under display_mhl/images.
        lottie.setImageAssetsFolder("display_mhl/images")
        lottie.setAnimation("display_mhl/data.json")
        lottie.playAnimation()
        ViewClickHelper.bind(findViewById<ImageView>(R.id.functional_display_back)) { finish() }
        ViewClickHelper.bind(findViewById<ImageView>(R.id.iv_report)) {
            // The report screen opens only from inside runWithPermission's block, with its title
            // passed as the "title" extra.
            runWithPermission {
                startActivity(
                    Intent(
                        this,
                        FeedbackActivity::class.java
                    ).putExtra("title", "投诉举报")

                )
            }
        }
        ViewClickHelper.bind(findViewById<TextView>(R.id.tv_functional_display_immediate_use)) {
            // The permission array is spread into varargs, and the launch happens only inside the
            // callback.
            requestPermissions(*storagePermissions()) {
                displayType = 1
                launchDisplayType(displayType)
            }
        }
    }

    override fun initView() {
        // The native ad is loaded into the fl_a_native container.
        loadGGNative(findViewById<FrameLayout>(R.id.fl_a_native))
    }

    fun launchDisplayType(type: Int) {
        launchDefault(type, false)
    }

    // The flag and extra value are not used; every type opens the photo picker.
    fun launchDefault(type: Int, isCameraToGallery: Boolean, extra: Int = 0) {
        // The only branch is else, so any type value reaches openPhotoPick.
        when (type) {
            else -> {
                openPhotoPick(type)
            }
        }
    }

    fun openPhotoPick(type: Int) {
        startActivity(
            Intent(this, PhotoPickActivity::class.java)
                .putExtra("type", type)
                .putExtra("isCameraToGallery", false)
        )
        // Finishing removes this screen, so pressing back in the picker does not return here.
        finish()
    }

}
