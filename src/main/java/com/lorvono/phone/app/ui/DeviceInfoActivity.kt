/*
 * Gathers device details when the screen opens and writes them into its views: model, Android
 * version, storage, RAM, screen size and resolution, camera megapixels, network type with IP and
 * mask, CPU ABI, core count and battery status. initData runs the one-off readings in sequence,
 * while two BatteryViewModel LiveData observers keep the battery views current for as long as the
 * activity lives. The fields batteryLevel, ipAddress and netmask are shared state: one step writes
 * them and a later step reads them. The camera readout opens each camera, so it runs only once
 * CAMERA permission is held. A flag stored through put and read back with get decides whether the
 * permission dialog appears again.
 */
package com.lorvono.phone.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.js.wifi.brushcloud.R
import com.dalvobex.afm.viewmodel.BatteryViewModel
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import kotlinx.android.synthetic.main.activity_device_info.*
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.text.DecimalFormat
import java.util.Collections
import cleaner.core.data.util.put
import cleaner.core.data.util.get
import common.core.ui.util.StatusBarHelper as TitleBarHelper
import app.data.repository.RuntimePermissions
import common.dialog.core.helper.PermissionDialog
import common.core.ui.util.StatusBarHelper

/**
 * 设备
 *
 * 汇总显示设备信息。
 */
class DeviceInfoActivity : BaseActivity() {
    /**
     * Runs the base setup first, then attaches the status bar helper with light mode turned off.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        StatusBarHelper.attach(this).apply { setLightMode(false) }.init()
    }

    override fun getLayoutId(): Int {
     return   R.layout.activity_device_info
    }

    /**
     * The last battery level seen. The initial -1 makes the first batteryInfo report count as a
     * change, and the charging observer compares this value with 100.
     */
    var batteryLevel = -1
    override fun initView() {

    }

    var ipAddress = ""
    var netmask = "0.0.0.0"
    /**
     * initData checks permissions[0] directly, so the camera permission must stay first in this
     * array.
     */
    val permissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * Walks every network interface and returns the first address that is IPv4 and not loopback.
     * It returns "" when no interface has one or when enumeration throws SocketException.
     */
    fun getLocalIpAddress(): String {
        return try {
            val en = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in en) {
                val addrs = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress
                    }
                }
            }
            ""
        } catch (ex: SocketException) {
            ""
        }
    }

    /**
     * Computes the diagonal from pixel size and physical dpi. For example, 1080x2340 px at 400 dpi
     * gives 2.7 and 5.85 inches, so the diagonal is about 6.44 and the view shows "6.4IN".
     */
    fun showScreenSize() {
        val metric = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metric)
        val screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        val screenWidth = screenSize.x
        val screenHeight = screenSize.y
        val widthInInches = (screenWidth / metric.xdpi).toDouble()
        val heightInInches = (screenHeight / metric.ydpi).toDouble()
        val diagonalInches = Math.sqrt(widthInInches * widthInInches + heightInInches * heightInInches)
        tv_size.text = "${DecimalFormat("#.0").format(diagonalInches)}" + "IN"
        // Written height first, for example "2340*1080".
        tv_wh.text = "${screenSize.y}*${screenSize.x}"

    }


    /**
     * Returns the largest supported picture area divided by 10000, so 12,000,000 pixels gives
     * 1200. updateCameraSize divides by 100 again to show 12MP. The camera is opened here, so a
     * busy camera makes Camera.open throw.
     */
    fun getCameraMegapixels(cameraId: Int): Int {
        val camera = Camera.open(cameraId)
        val params = camera.parameters
        params["camera-id"] = 1

        // 获取支持的图片分辨率
        val supportedSizes: MutableList<Camera.Size>? = params.supportedPictureSizes

        // 获取最高分辨率
        val maxResolution = if (supportedSizes != null) {
            val widths = IntArray(supportedSizes.size)
            val heights = IntArray(supportedSizes.size)
            for ((index, size) in supportedSizes.withIndex()) {
                heights[index] = size.height
                widths[index] = size.width
            }
            // The largest height times width of one size. Example: 4000x3000 and 3264x2448 give
            // 4000*3000 = 12,000,000.
            val resolution = getMaxValue(IntArray(supportedSizes.size) { heights[it] * widths[it] })

            // 关闭相机
            camera.release()

            // 将最大分辨率转换为像素点数
            resolution / 10000
        } else {
            0
        }

        return maxResolution
    }


    /**
     * 获取总内存
     * /proc/meminfo读出的内核信息进行解释
     */
    fun getTotalMemory(): Long {
        var memSize: Long = 0
        // 系统内存信息文件
        val path = "/proc/meminfo"
        try {
            val fileReader = FileReader(path)
            val br = BufferedReader(fileReader, 8192)
            // Reads only the first line of meminfo, for example "MemTotal: 3878456 kB". Splitting
            // it on whitespace puts the number at index 1.
            val line = br.readLine()
            val array = line.split("\\s+".toRegex()).toTypedArray()
            if (array.size > 1) {
                // meminfo reports kB, so 3878456 becomes 3,971,538,944 bytes.
                memSize = array[1].toLong() * 1024
            }
            br.close()
        } catch (e: IOException) {
        }
        return memSize
    }

    /**
     * 获取数据分区的可用存储空间
     */
    fun getAvailableStorage(): Long {
        // Free bytes on the data partition are free blocks times block size. For example,
        // 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which initData shows as "3.8G".
        val dataDir: File = Environment.getDataDirectory()
        val dataStat = StatFs(dataDir.path)
        val blockSize = dataStat.blockSize.toLong()
        val availableBlocks = dataStat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

    /**
     * 获取系统总存储
     */
    fun getTotalStorage(): Long {
        // Uses the same StatFs as getAvailableStorage, but with the total block count instead of
        // the free one.
        val dataDirectory = Environment.getDataDirectory()
        val statFs = StatFs(dataDirectory.path)
        val blockSize = statFs.blockSize.toLong()
        val totalBlocks = statFs.blockCount.toLong()
        return totalBlocks * blockSize
    }

    /**
     * 请求相机权限
     */
    @SuppressLint("CheckResult")
    fun requestCameraPermission() {
        // Asks the system for CAMERA permission. If it is granted, the camera sizes are read. If
        // it is refused, the flag is stored so that initData skips the dialog later.
        RuntimePermissions(this)
            .requestPermissions(*permissions)
            .subscribe {
                if (it.granted) {
                    updateCameraSize()
                } else {
                    put("isCameraRequest", true)
                }
            }
    }

    /**
     * 获取当前可用内存
     */
    fun getAvailableMemory(): Long {
        // MemoryInfo.availMem is the memory in bytes that the system currently reports as free.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)

        return mi.availMem
    }

    /**
     * Returns the label and also sets ipAddress, plus netmask for Wi-Fi, so callers must read
     * those fields only after calling this.
     */
    fun getNetworkType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkType = "无网络"
        connectivityManager?.activeNetworkInfo?.let {
            if (it.isAvailable) {
                val wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                wifiNetworkInfo?.let {
                    // A Wi-Fi link that is connected or still connecting counts as "WiFi", and the
                    // method returns before the mobile and telephony checks.
                    if (it!=null && (it.state == NetworkInfo.State.CONNECTED || it.state == NetworkInfo.State.CONNECTING)) {
                        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiManager.connectionInfo
                        // WifiManager packs the address as an int with the lowest byte first, so
                        // formatIpAddress reverses the byte order.
                        ipAddress = formatIpAddress(wifiInfo.ipAddress)
                        netmask = formatIpAddress(wifiManager.dhcpInfo.netmask)
                        return "WiFi"
                    }
                }
                // 检测移动网络
                val mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                mobileNetworkInfo?.let {
                    if (it.isConnected) {
                        // The mobile link has no WifiInfo, so its address comes from scanning the
                        // interfaces.
                        ipAddress = getLocalIpAddress()
                    }
                }

                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager?.let {
                    // A type not listed below keeps the initial no-network label, even though a
                    // network is active.
                    when (it.networkType) {
                        // 19 为隐藏常量 LTE_CA
                        TelephonyManager.NETWORK_TYPE_LTE, 19 ->
                            networkType= "4G"
                        // An available network of unknown generation.
                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> networkType = "未知"
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD ->
                            networkType= "3G"
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN ->
                            networkType= "2G"
                        TelephonyManager.NETWORK_TYPE_NR ->
                            networkType= "5G"
                    }
                }
                return networkType
            }
        }
        // Reached when there is no active network or it is not available.
        return "无网络"
    }

    fun formatIpAddress(ip: Int): String {
        return "${(ip and 0xFF)}.${(ip shr 8 and 0xFF)}.${(ip shr 16 and 0xFF)}.${(ip shr 24 and 0xFF)}"
    }

    /**
     * Reads the first line printed by getprop. Any failure, including a null line, is caught and
     * leaves "armeabi".
     */
    fun getCpuAbi(): String {
        var abi = "armeabi"
        try {
            val p = Runtime.getRuntime().exec("getprop ro.product.cpu.abi")
            val ins = p.inputStream
            val reader = BufferedReader(InputStreamReader(ins))
            val line = reader.use { it.readLine() }
            p.destroy()
            // Matches by prefix, so "x86_64" maps to "x86" and an unlisted ABI maps to "armeabi".
            abi = when {
                line.startsWith("x86") -> "x86"
                line.startsWith("armeabi-v7a") -> "armeabi-v7a"
                line.startsWith("arm64-v8a") -> "arm64-v8a"
                else -> "armeabi"
            }
        } catch (e: Exception) {

        }
        return abi
    }

    /**
     * Sets up the title bar and battery observers, then fills the static views. getNetworkType
     * runs before the IP and mask views are set because it produces their values.
     */
    override fun initData(savedInstanceState: Bundle?) {
        rl_com_title.let {
            TitleBarHelper.backTitleHeight(this,it) }
        put("isFirst1", true)
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        // Shows "full" only when the last batteryInfo level was 100. If no level has arrived yet,
        // batteryLevel is still -1 and the view shows charging.
        batteryViewModel.chargingState.observe(this) {
            if (it.isCharging()) {
                if (batteryLevel == 100) {
                    tv_charging_state.text = "已充满"
                } else {
                    tv_charging_state.text = "充电中"
                }
            } else {
                tv_charging_state.text = "放电中"
            }
        }

        batteryViewModel.batteryInfo.observe(this) {
            // Voltage, temperature and technology refresh only when the level differs from the
            // previous report.
            if (batteryLevel != it.level) {
                batteryLevel = it.level
                tv_voltage.text=it.voltage
                tv_temp.text="${it.temperature}°C"
                tv_percent.text="${batteryLevel}%"
                tv_technology.text=it.technology
            }
        }

        iv_com_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        tv_model.text = Build.MODEL
        tv_system_version.text = "Android ${Build.VERSION.RELEASE}"
        // Bytes divided by 1024^3 give GiB, which is reused for both storage views below.
        val availableStorageGb = getAvailableStorage() / (1024.0f * 1024 * 1024)
        tv_av_Memory.text = DecimalFormat("#.0").format(availableStorageGb) + "G"
        // Percentage of RAM in use. For example, total 4e9 and available 1e9 give "75.0%".
        tv_used_Memory.text = DecimalFormat("#.0").format(100.0f * (getTotalMemory() - getAvailableMemory()) / getTotalMemory()) + "%"
        showScreenSize()
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already held, so the cameras can be opened straight away.
            updateCameraSize()
        } else {
            // Once the dialog is declined or the request refused, it is not shown again and the
            // camera shows "--" until permission is granted elsewhere.
            if (get("isCameraRequest")) {
                updateCameraSize(false)
            } else {
               // Accepting the in-app dialog only starts the system request. The sizes are filled
               // later, from requestCameraPermission's callback.
               PermissionDialog(this)
                   .apply {
                       setCallback(object : PermissionDialog.Callback {
                           override fun onGranted() {
                               requestCameraPermission()
                           }

                           override fun onDenied() {
                               // Declining records the flag, so later visits skip the dialog.
                               put("isCameraRequest", true)
                               tv_camera_size.text = "--"
                           }
                       })
                   }
                   .show()
            }
        }
        // Must come before the IP and mask views, since this call sets both fields.
        tv_network_state.text = getNetworkType(this)
        tv_network_ip.text =  ipAddress.ifEmpty {
            "0.0.0.0"
        }
        tv_network_mask.text = netmask.ifEmpty {
            "0.0.0.0"
        }
        tv_cpu.text = getCpuAbi()
        tv_cpu_count.text = Runtime.getRuntime().availableProcessors().toString()
        // Divides by 10^9 rather than 1024^3. For example, 3,971,538,944 bytes shows as "3.97G".
        tv_used_memory.text = DecimalFormat("#.00").format(1f * getTotalMemory() / 1000000000) + "G"
        Log.e("123:", "${getTotalMemory()} == ${getAvailableStorage()}")
        // Both figures use 1024^3, for example "3.8G可用; 52.3G总共".
        tv_av_tot_memory.text = "${DecimalFormat("#.0").format(availableStorageGb)}G可用; ${DecimalFormat("#.0").format(1f * getTotalStorage() / (1024 * 1024 * 1024))}G总共"
    }


    /**
     * With isShow false, the method only writes "--" and never touches the cameras. Otherwise it
     * opens every camera to read its picture sizes.
     */
    fun updateCameraSize(isShow: Boolean = true) {
        if (isShow) {
            // 获取相机的数量
            val cameraCount = Camera.getNumberOfCameras()

            // 遍历所有相机，找出前置和后置相机
            var backMegapixels = 0
            var frontMegapixels = 0
            // When several cameras face the same way, the one with the highest index sets the
            // value.
            for (i in 0 until cameraCount) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backMegapixels = getCameraMegapixels(i)
                } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontMegapixels = getCameraMegapixels(i)
                }
            }
            // If either side reads 0, because the direction has no camera or reports no sizes, the
            // view shows "--".
            if (backMegapixels == 0 || frontMegapixels == 0) {
                tv_camera_size.text ="--"
            } else {
                // Values of 1200 and 500 show as "12MP+5MP". Integer division drops fractions, so
                // 1300 shows as 13MP and 1299 as 12MP.
                tv_camera_size.text =
                    backMegapixels.div(100).toString() + "MP+" + frontMegapixels.div(100) + "MP"
            }
        } else {
            tv_camera_size.text ="--"
        }
    }

    /**
     * 取数组中的最大值，空数组返回 0
     */
    fun getMaxValue(values: IntArray): Int {
        // The first element seeds max, so an array of only negative values returns its largest
        // element rather than 0.
        var max = 0
        for (i in values.indices) {
            if (i == 0) {
                max = values[i]
            } else if (values[i] > max) {
                max = values[i]
            }
        }
        return max
    }

}
