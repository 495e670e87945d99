/*
 * Extension properties that give an activity typed views of its device-info layout by id. Each
 * read calls findViewById again without caching. A missing id throws on access, because the
 * declared types are non-null, and a view of another type under the id fails its cast.
 */
package kotlinx.android.synthetic.main.activity_device_info

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.js.wifi.brushcloud.R

/**
 * rl_com_title and iv_com_back are read like any other view; the properties do not tie them
 * together.
 */
val Activity.rl_com_title: RelativeLayout get() = findViewById(R.id.rl_com_title)
val Activity.iv_com_back: ImageView get() = findViewById(R.id.iv_com_back)
val Activity.tv_av_Memory: TextView get() = findViewById(R.id.tv_av_Memory)
val Activity.tv_av_tot_memory: TextView get() = findViewById(R.id.tv_av_tot_memory)
val Activity.tv_camera_size: TextView get() = findViewById(R.id.tv_camera_size)
val Activity.tv_charging_state: TextView get() = findViewById(R.id.tv_charging_state)
val Activity.tv_cpu: TextView get() = findViewById(R.id.tv_cpu)
val Activity.tv_cpu_count: TextView get() = findViewById(R.id.tv_cpu_count)
val Activity.tv_model: TextView get() = findViewById(R.id.tv_model)
val Activity.tv_network_ip: TextView get() = findViewById(R.id.tv_network_ip)
val Activity.tv_network_mask: TextView get() = findViewById(R.id.tv_network_mask)
val Activity.tv_network_state: TextView get() = findViewById(R.id.tv_network_state)
val Activity.tv_percent: TextView get() = findViewById(R.id.tv_percent)
val Activity.tv_size: TextView get() = findViewById(R.id.tv_size)
val Activity.tv_system_version: TextView get() = findViewById(R.id.tv_system_version)
val Activity.tv_technology: TextView get() = findViewById(R.id.tv_technology)
val Activity.tv_temp: TextView get() = findViewById(R.id.tv_temp)
/**
 * tv_used_Memory and tv_used_memory differ only in case and name two separate ids, as do the tv_av
 * pair above.
 */
val Activity.tv_used_Memory: TextView get() = findViewById(R.id.tv_used_Memory)
val Activity.tv_used_memory: TextView get() = findViewById(R.id.tv_used_memory)
val Activity.tv_voltage: TextView get() = findViewById(R.id.tv_voltage)
val Activity.tv_wh: TextView get() = findViewById(R.id.tv_wh)
