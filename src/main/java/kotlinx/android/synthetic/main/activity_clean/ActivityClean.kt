/*
 * Extension properties that give an activity typed access to views of its layout by id. Each
 * getter calls findViewById anew on every read, so nothing is cached. Reading one whose id isn't
 * in the current content view throws, and so does reading one whose view under that id is of
 * another type, because the value fails its cast.
 */
package kotlinx.android.synthetic.main.activity_clean

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R
import com.obreza.chart.widget.line.view.LineChartView

val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)
/**
 * LineChartView is a custom view, so the layout must hold that class under this id.
 */
val Activity.lineChartView: LineChartView get() = findViewById(R.id.lineChartView)
val Activity.im_finish: ImageView get() = findViewById(R.id.im_finish)
val Activity.im_setting: ImageView get() = findViewById(R.id.im_setting)
val Activity.pb_system: ProgressBar get() = findViewById(R.id.pb_system)
val Activity.pb_install_package: ProgressBar get() = findViewById(R.id.pb_install_package)
val Activity.pb_memory: ProgressBar get() = findViewById(R.id.pb_memory)
val Activity.number: TextView get() = findViewById(R.id.number)
val Activity.tv_unit: TextView get() = findViewById(R.id.tv_unit)
val Activity.tv_clean_number: TextView get() = findViewById(R.id.tv_clean_number)
val Activity.system_number: TextView get() = findViewById(R.id.system_number)
val Activity.install_package_number: TextView get() = findViewById(R.id.install_package_number)
val Activity.memory_number: TextView get() = findViewById(R.id.memory_number)
