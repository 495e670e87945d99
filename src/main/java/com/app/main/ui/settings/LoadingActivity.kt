/*
 * Shows a looping frame animation in a window pinned to the bottom of the screen, at full width
 * and content height. onDestroy stops the animation if it is still running.
 */
package com.app.main.ui.settings

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.js.wifi.brushcloud.R

class LoadingActivity: AppCompatActivity() {
    private var animDrawable: AnimationDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)

        window.setGravity(Gravity.BOTTOM)
        val wl = window.attributes
        //这句设置满屏效果
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wl
        val animImage = findViewById<ImageView>(R.id.iv_usage_anim)
        // The image's drawable must be an AnimationDrawable. Any other drawable makes this cast
        // throw during onCreate.
        animDrawable = animImage.drawable as AnimationDrawable
        animDrawable!!.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        animDrawable?.apply {
            if (this!!.isRunning) {
                this.stop()
            }
        }

    }
}
