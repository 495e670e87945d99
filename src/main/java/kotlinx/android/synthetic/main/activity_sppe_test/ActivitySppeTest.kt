/*
 * Extension properties that give an activity typed views of its speed-test layout by id, looked up
 * anew on each read.
 */
package kotlinx.android.synthetic.main.activity_sppe_test

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R
import com.obreza.tldf.nncms.cwor.AnimatedNumberView

val Activity.rl_main_top: RelativeLayout get() = findViewById(R.id.rl_main_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_history: ImageView get() = findViewById(R.id.iv_history)
val Activity.tv_start: TextView get() = findViewById(R.id.tv_start)
val Activity.tv_speed: TextView get() = findViewById(R.id.tv_speed)
val Activity.tv_wifi_name: TextView get() = findViewById(R.id.tv_wifi_name)
/**
 * These three are AnimatedNumberView, so the layout must hold that custom view under these ids,
 * not a TextView.
 */
val Activity.tv_nds: AnimatedNumberView get() = findViewById(R.id.tv_nds)
val Activity.tv_up_speed: AnimatedNumberView get() = findViewById(R.id.tv_up_speed)
val Activity.tv_down_speed: AnimatedNumberView get() = findViewById(R.id.tv_down_speed)
