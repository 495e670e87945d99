/*
 * Extension properties that give an activity typed views of its security-check layout by id,
 * looked up anew on each read. A missing id throws on first access.
 */
package kotlinx.android.synthetic.main.activity_security_check

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R

/**
 * These names also exist in the activity_sppe_test package, so a file imports one set or the
 * other.
 */
val Activity.rl_main_top: RelativeLayout get() = findViewById(R.id.rl_main_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_start: TextView get() = findViewById(R.id.tv_start)
/**
 * The three steps each have a tv_progress_name, an iv_progress_complate image and a progressbar,
 * matched by the suffix 1 to 3.
 */
val Activity.tv_progress_name_1: TextView get() = findViewById(R.id.tv_progress_name_1)
val Activity.tv_progress_name_2: TextView get() = findViewById(R.id.tv_progress_name_2)
val Activity.tv_progress_name_3: TextView get() = findViewById(R.id.tv_progress_name_3)
val Activity.iv_progress_complate_1: ImageView get() = findViewById(R.id.iv_progress_complate_1)
val Activity.iv_progress_complate_2: ImageView get() = findViewById(R.id.iv_progress_complate_2)
val Activity.iv_progress_complate_3: ImageView get() = findViewById(R.id.iv_progress_complate_3)
val Activity.progressbar_1: ProgressBar get() = findViewById(R.id.progressbar_1)
val Activity.progressbar_2: ProgressBar get() = findViewById(R.id.progressbar_2)
val Activity.progressbar_3: ProgressBar get() = findViewById(R.id.progressbar_3)
