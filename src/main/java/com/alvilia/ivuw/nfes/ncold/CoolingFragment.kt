/*
 * Shows a phone temperature kept in the shared TemperatureManager singleton as a whole-degree
 * number, a circular progress value and a tip sentence. Each time the fragment loads its data or
 * becomes visible again, refreshTemperature stores a new random value there and redraws.
 * updateTemperatureViews only redraws the value already stored. The cooling button starts
 * CoolingActivity with request code 300. A result code of 301 for that request redraws the stored
 * value without replacing it. loadData needs the view to exist, since every step in it goes
 * through requireView.
 */
package com.alvilia.ivuw.nfes.ncold

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.js.wifi.brushcloud.R
import com.alvilia.ivuw.nfes.bbesd.BaseFragment

import java.util.Random

import common.device.info.temperature.TemperatureManager
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ViewHelper as ClickHelper
import cleaner.core.data.util.putBoolean as putFlag

class CoolingFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_cooling
    }

    override fun initView() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the cooling screen: show the stored temperature again
        if (requestCode == 300 && resultCode == 301) {
            updateTemperatureViews()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only runs when the fragment is being shown, so each return from hidden draws a fresh
        // random temperature.
        if(!hidden){
            refreshTemperature()
        }
    }

    fun refreshTemperature() {
        // Simulated phone temperature between 25 and 39 degrees
        TemperatureManager.getInstance().temperature = (Random().nextInt(15) + 25).toDouble()

        requireView().findViewById<TextView>(R.id.tv_temp_one).text =
            TemperatureManager.getInstance().temperature.toInt().toString()
        // Progress is twice the temperature, so the 25 to 39 degree range maps to 50f through 78f;
        // for example, 39.0 gives 78f.
        requireView().findViewById<CircleProgressView>(R.id.circle_progress)
            .setProgress(TemperatureManager.getInstance().temperature.toFloat() * 2, true)
        requireView().findViewById<TextView>(R.id.tv_tem_tip).text =
            "当前手机温度${TemperatureManager.getInstance().temperature.toInt()}°，降温可缓解手机发热"
    }

    fun updateTemperatureViews() {
        requireView().findViewById<TextView>(R.id.tv_temp_one).text =
            TemperatureManager.getInstance().temperature.toInt().toString()
        requireView().findViewById<CircleProgressView>(R.id.circle_progress)
            .setProgress(TemperatureManager.getInstance().temperature.toFloat() * 2, true)
        requireView().findViewById<TextView>(R.id.tv_tem_tip).text =
            "当前手机温度${TemperatureManager.getInstance().temperature.toInt()}°，降温可缓解手机发热"
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun loadData() {

        putFlag("isFirst1", true)
        StatusBarHelper.setup(
            requireActivity(),requireView().findViewById(R.id.rl_main_top)
        )

        requireView().findViewById<ImageView>(R.id.iv_phone_cooling_back).setOnClickListener {

            requireActivity().finish()
        }

        refreshTemperature()


        ClickHelper.bindClick(requireView().findViewById<TextView>(R.id.tv_to_cooling), object  : ClickHelper.ClickCallback{
            override fun onClick() {
                val intent = Intent(requireActivity(), CoolingActivity::class.java)
                // Request code 300 is the one onActivityResult checks, together with result code
                // 301.
                startActivityForResult(intent, 300)
            }
        })
        updateTemperatureViews()
    }
}
