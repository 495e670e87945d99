/*
 * Shows the cooling outcome chosen by the "type" extra. A non-zero type lowers the temperature
 * held by TemperatureManager by 4 or 5 and shows that drop. Type 0, which is also the default when
 * the extra is missing, hides the tip and shows the nothing-to-optimize text and image.
 */
package com.alvilia.ivuw.nfes.ncold

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import common.core.ui.util.StatusBarHelper
import common.device.info.temperature.TemperatureManager
import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import java.util.Random

class ResultActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cooling_result
    }

    override fun initView() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setup(this,findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        if (intent.getIntExtra("type",0)!=0){
            // nextInt(2) yields 0 or 1, so the drop is 4 or 5 degrees.
            val randomInt = Random().nextInt(2) + 4
            // Writes the lowered value back through the setter.
            TemperatureManager.getInstance().temperature = TemperatureManager.getInstance().getTemperature() - randomInt
            findViewById<TextView>(R.id.tv_tem).text="成功降温"+randomInt+"°C"
        }
        if (intent.getIntExtra("type",0)==0){
            findViewById<TextView>(R.id.tv_tip).visibility= View.INVISIBLE
            findViewById<TextView>(R.id.tv_tem).text="无可优化项目，稍后再来吧～"
            findViewById<ImageView>(R.id.iv_tip).setImageResource(R.mipmap.ic_cooling_done)
        }
    }
}
