/*
 * Shows nearby Wi‑Fi networks in two lists and connects to the one the user taps. It also hosts
 * two linked feature banners, a phone status list and shortcuts to tool screens. loadData wires
 * everything once the view exists and starts the first scan. scanCallback then splits the results
 * using the SSIDs stored as JSON under connect_ssid. A tap records selectedWifi and registers
 * WifiStateReceiver, whose connection and supplicant broadcasts lead to onWifiStateChanged; that
 * updates the stored SSID list, unregisters the receiver and schedules a rescan two seconds later
 * on the main handler. The receiver, the connecting dialog, its 10-second timeout and any pending
 * rescan are torn down in onDestroyView.
 */
package com.lorvono.phone.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.HandlerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.garnonex.status.PhoneStatusAdapter
import com.garnonex.status.WifiListAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.ImageSlotItem
import com.ralrolix.andn.vnxm.ItemEntry
import com.lorvono.app.ui.page.CleanResultActivity
import app.ads.permission.ext.checkAndRun
import navigation.android.ktx.intent.startActivity
import com.ralrolix.andn.vnxm.MessageEvent
import com.alvilia.ivuw.nfes.bbesd.BaseFragment
import com.network.wifi.entity.NetworkInfo2
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.dalvobex.afm.viewmodel.BatteryViewModel
import com.app.wifi.speed.view.adapter.BannerView
import com.app.wifi.speed.view.adapter.SpeedBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import common.core.ui.util.StatusBarHelper
import cleaner.core.data.util.SpUtils
import com.lorvono.phone.app.ui.PermissionRequester
import common.core.ui.util.ToastUtils
import app.cleaner.dialog.ui.CenterDialog
import app.cleaner.dialog.ui.WifiPasswordDialog as PasswordDialog
import lib.dialog.ui.widget.WifiTipDialog
import app.wifi.core.net.WifiHelper as WifiConnector
import androidx.recyclerview.widget.RecyclerView
import lib.wifi.connect.core.WifiInfoHelper
import lib.wifi.connect.core.WifiScanCallback
import lib.wifi.connect.core.WifiScanner
import lib.wifi.connect.core.WifiStateListener

/**
 * Acts as the WifiStateListener that its own receiver reports to, and is passed as the third
 * argument to both WifiListAdapter instances.
 */
class WifiConnectFragment : BaseFragment(), WifiStateListener {

    /**
     * Log tag shared by every log line inside WifiStateReceiver.
     */
    private val receiverTag = "WiFiConnectReceiver"
    // findViewCached 的视图缓存
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Upper banner. Its current page follows the lower BannerView, offset by one.
     */
    private var topBanner: Banner<ImageSlotItem, SpeedBannerAdapter>? = null

    /**
     * One connecting dialog, created on the first connect attempt and reused by later attempts.
     */
    private var dialog : CenterDialog?= null
    // Runs the delayed rescan and the connect timeout; both are dropped with the view.
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Identity object used only as the token of the connect timeout. Removing messages by this
     * token cancels the timeout without dropping the delayed rescan posted on the same handler.
     */
    private val connectTimeoutToken = Any()

    private var bannerAdapter: SpeedBannerAdapter? = null
    /**
     * Set to true before rescans from pull-to-refresh and from onWifiStateChanged; read and
     * written from outside through isRefreshed.
     */
    private var refreshed = false

    /**
     * Adapter for networks that are connected now or whose SSID is in the stored list; built with
     * 1 as its second argument.
     */
    private var wifiAdapter: WifiListAdapter? = null
    /**
     * Adapter for every other scanned network; built with 2 as its second argument.
     */
    private var hotspotAdapter: WifiListAdapter? = null
    /**
     * Feature cards shared by both banners. The list is filled in init, so all five are present
     * before loadData hands it to the adapters, and its order is the page order.
     */
    private var wifiList: MutableList<ImageSlotItem> = mutableListOf()

    // 扫描结果中的第一个wifi
    private var firstScannedWifi: NetworkInfo2? = null

    /**
     * Receives results from WifiScanner; only onScanResult does any work.
     */
    private val scanCallback = object : WifiScanCallback {
        override fun onScanResult(list: List<NetworkInfo2>?) {
            if (list != null && list.size != 0) {
                // Updated only for a non-empty result, so an empty scan keeps the previous first
                // network.
                firstScannedWifi = list[0]
            }
            // Networks connected before (or now) go to the first list, the others to the second.
            val saved = loadSavedSsids()
            // partition keeps scan order within each group. Example: scan [A connected, B, C] with
            // stored [C] gives known [A, C] and others [B]. A null list gives two empty groups.
            val (known, others) = (list ?: emptyList()).partition { it.isConnected || it.ssid in saved }
            // Null when no scanned network reports isConnected. The same value is stored on
            // WifiDetailActivity.launcher.
            connectedWifi = known.firstOrNull { it.isConnected }
            WifiDetailActivity.launcher.wifiInfo = connectedWifi
            wifiAdapter?.setList(known)
            hotspotAdapter?.setList(others)
            // The banner cards are rebound after every scan result.
            bannerAdapter?.notifyDataChanged()
        }

        override fun onScanStarted() {
        }

        override fun onScanFinished(success: Boolean) {
        }

        override fun onScanFailed() {
        }
    }

    init {
        wifiList.add(ImageSlotItem(1, "开始测速", R.drawable.ic_main_module_speed, "网络测速", R.drawable.bg_speed_item))
        wifiList.add(ImageSlotItem(2, "开始测试", R.drawable.ic_main_module_test, "安全测试", R.drawable.bg_safe_item))
        wifiList.add(ImageSlotItem(3, "开始模拟", R.drawable.ic_main_module_sim, "来电模拟", R.drawable.bg_phone_item))
        wifiList.add(ImageSlotItem(4, "立即使用", R.drawable.ic_main_module_used, "人像漫画", R.drawable.bg_used_item))
        wifiList.add(ImageSlotItem(5, "开始加速", R.drawable.ic_main_module_boost, "手机加速", R.drawable.bg_boost_item))
    }

    /**
     * Network the user tapped last. The receiver only acts on broadcasts that match it, and
     * nothing here clears it after an attempt.
     */
    private var selectedWifi: NetworkInfo2? = null
    /**
     * Recomputed on each scan result, and read from outside through getConnectedWifi.
     */
    private var connectedWifi: NetworkInfo2? = null

    var isRefreshed: Boolean get() = refreshed; set(value) { refreshed = value }

    fun getConnectedWifi() = connectedWifi

    /** Records the deep clean time, which marks the top banner's security card. */
    fun runDeepCleanStatic() {
        // Stored in seconds, the same unit that loadData compares against its 10-minute window.
        SpUtils.put("deepCleanTime", System.currentTimeMillis() / 1000)
        bannerAdapter?.refreshItem(2)
    }

    /**
     * Runs on every list tap, so the one receiver instance can be registered again after
     * onWifiStateChanged has unregistered it.
     */
    private fun registerReceiver() {
        //广播intent本身也提供了过滤机制
        val intentFilter = IntentFilter()
        //连接状态变更的广播
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        // 密钥交换状态变更的广播，错误原因存储在 EXTRA_SUPPLICANT_ERROR
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        // The activity is the registering context, so unregisterWifiReceiver goes through the
        // activity as well.
        requireActivity().registerReceiver(getWifiReceiver(), intentFilter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * EventBus 𝗧𝗵𝗿𝗲𝗮𝗱𝗠𝗼𝗱𝗲：𝗠𝗔𝗜𝗡，在主线程中处理
     * 关于模式：𝗣𝗢𝗦𝗧𝗜𝗡𝗚、𝗕𝗔𝗖𝗞𝗚𝗥𝗢𝗨𝗡𝗗、𝗠𝗔𝗜𝗡、𝗔𝗦𝗬𝗡𝗖
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only the update_net_speed message is handled; any other message falls through with no
        // effect.
        val msg = messageEvent.message
        when (msg) {
            "update_net_speed" -> {
                onUpdateNetSpeed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner cards are rebound every time the fragment resumes.
        bannerAdapter?.notifyDataChanged()
    }

    override fun initView() {
        onUpdateNetSpeed()
    }

    private var wifiReceiver: BroadcastReceiver? = null

    /**
     * Returns this fragment's single receiver, creating it on the first call. The lock is the
     * WifiStateReceiver class object, so every fragment instance shares it.
     */
    fun getWifiReceiver(): BroadcastReceiver {
        //单例模式
        if (wifiReceiver == null) {
            //双重检查
            synchronized(WifiStateReceiver::class.java) {
                if (wifiReceiver == null) {
                    wifiReceiver = WifiStateReceiver()
                }
            }
        }
        return wifiReceiver!!
    }
    /**
     * Inner class, so it can read selectedWifi and call the fragment's dialog, storage and
     * listener methods.
     */
    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                //这个状态的改变包含了 热点 和 连接wifi 的状态
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    try {
                        //WifiManager.EXTRA_NETWORK_INFO 对应的值是一个NetworkInfo对象
                        if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                            // A missing or null NetworkInfo makes state null, which reaches the
                            // else branch of the when below.
                            val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                            val state = networkInfo?.detailedState
                            Log.e(receiverTag, "$state")
                            when (state) {
                                // 扫描中
                                DetailedState.SCANNING -> {
                                    Log.e(receiverTag, "DISCONNECTED")
                                }

                                // 连接失败
                                DetailedState.FAILED -> {
                                    Log.e(receiverTag, "FAILED")
                                }

                                // 访问被阻止
                                DetailedState.BLOCKED -> {
                                    Log.e(receiverTag, "BLOCKED")
                                }

                                // 连接中
                                DetailedState.CONNECTING -> {
                                    Log.e(receiverTag, "CONNECTING")
                                }

                                // 验证中
                                DetailedState.AUTHENTICATING -> {
                                    Log.e(receiverTag, "AUTHENTICATING")
                                }

                                // 正在获取IP地址
                                DetailedState.OBTAINING_IPADDR -> {
                                    Log.e(receiverTag, "OBTAINING_IPADDR： 额外信息：${networkInfo?.extraInfo}")
                                }

                                // 已经连接
                                DetailedState.CONNECTED -> {
                                    Log.e(receiverTag, "CONNECTED")
                                    val currentSsid = WifiInfoHelper.currentSsid
                                    // Only open networks are confirmed here. Tapping a secured
                                    // network opens the system settings instead of connecting
                                    // in-app.
                                    if (selectedWifi != null && selectedWifi?.isSecured() == false) {
                                        // The current SSID is compared without its double quotes,
                                        // e.g. "Home" with quotes becomes Home before matching the
                                        // scanned SSID.
                                        val wifiSSID = currentSsid.replace("\"", "")
                                        if (wifiSSID == selectedWifi?.ssid) {
                                            onWifiStateChanged("CONNECTED", selectedWifi?.ssid!!)
                                            ToastUtils.show("连接成功")
                                        }
                                    }
                                }

                                // 连接被挂起
                               DetailedState.SUSPENDED -> {
                                   Log.e(receiverTag, "SUSPENDED")
                               }

                                // 空闲
                                DetailedState.IDLE -> {
                                    Log.e(receiverTag, "DISCONNECTED")
                                }

                                // 断开连接中
                                DetailedState.DISCONNECTING -> {
                                    Log.e(receiverTag, "DISCONNECTED")
                                }
                                // 已经断开和AP的连接
                                DetailedState.DISCONNECTED -> {
                                    Log.e(receiverTag, "DISCONNECTED")
                                    // 如果断开wifi不需要密码，则不处理
                                    if (selectedWifi?.isSecured()==true){
                                        onWifiStateChanged("DISCONNECTED", selectedWifi?.ssid!!)
                                    }
                                }

                                else -> {
                                    Log.e(receiverTag, "Default")
                                }
                            }
                        } else {
                            Log.e(receiverTag, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // 😆😆😆 处理wifi密码输入错误的情况 😆😆😆
                WifiManager.SUPPLICANT_STATE_CHANGED_ACTION -> {
                    // -1 is returned when the extra is absent, so it matches no branch.
                    val error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                    val le_errorAuthenticating = 1// android源码中hide了一个静态域 ERROR_AUTHENTICATING
                    when (error) {
                        // On an authentication error, the connecting dialog closes and forget is
                        // called with the tapped network's ssid and key. The receiver stays
                        // registered.
                        le_errorAuthenticating -> {
                            dismissConnectDialog()
                            WifiConnector.instance.forget(selectedWifi?.ssid, selectedWifi?.key, true)
                            ToastUtils.show("密码错误")
                        }
                    }
                }
            }
        }
    }

    /**
     * Every call, whatever the state, unregisters the receiver and schedules the rescan. Only
     * CONNECTED and DISCONNECTED change the stored SSID list.
     */
    override fun onWifiStateChanged(state: String, ssid: String) {
        Log.e("wifi connect status = ", state)
        when(state){
            "CONNECTED"->{//保存当前wifi
                saveConnectedSsid(ssid)
            }
            "DISCONNECTED"->{
                removeConnectedSsid(ssid)
            }
        }
        // The receiver goes first, so broadcasts during the 2-second wait are not handled. The
        // next list tap registers it again.
        unregisterWifiReceiver()
        // After 2000 ms the dialog closes, the refreshed flag is set, and a fresh scan runs. Any
        // state change therefore ends with a rescan, unless the view is destroyed first.
        handler.postDelayed({
            dismissConnectDialog()
            refreshed = true
            scanWifi()
        }, 2000)
    }

    /**
     * Builds the dialog on the first attempt only; later attempts show the same instance again.
     */
    fun showConnectingDialogStatic() {
        if (dialog==null){
            dialog = CenterDialog(requireActivity())
            dialog?.show()
        }else{
            dialog?.show()
        }
        // This is a 10000 ms timeout. If the dialog is still showing by then, the attempt counts
        // as failed. An earlier dismissConnectDialog makes this check a no-op, and a new attempt
        // replaces the timeout of the one before.
        handler.removeCallbacksAndMessages(connectTimeoutToken)
        HandlerCompat.postDelayed(handler, {
            if (dialog?.isShowing==true){
                dialog?.dismiss()
                ToastUtils.show("连接失败")
            }
        }, connectTimeoutToken, 10000)
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    fun dismissConnectDialog(){
        if (dialog?.isShowing==true){
            dialog?.dismiss()
        }
    }

    /**
     * 扫描wifi
     */
    fun scanWifi() {
        // Results arrive through scanCallback. context!! throws if the fragment is not attached.
        WifiScanner.scan(context!!, scanCallback)
    }

    @SuppressLint("MissingPermission")
    override fun loadData() {
        //注册EventBus
        EventBus.getDefault().register(this)
        StatusBarHelper.attach(requireActivity(),findViewCached(R.id.rl_main_top) as LinearLayout)

        // First scan of the view. If results arrive before the adapters below are created, the ?.
        // calls in onScanResult leave the lists untouched.
        WifiScanner.scan(context!!, scanCallback)

        topBanner = findViewCached(R.id.banner_wifi_center) as Banner<ImageSlotItem, SpeedBannerAdapter>
        //不允许手指滑动
        topBanner?.setUserInputEnabled(false)
        bannerAdapter = SpeedBannerAdapter(wifiList)
        // Card clicks go to an OptionDispatcher built with this fragment.
        bannerAdapter?.onItemClick = OptionDispatcher(this)
        topBanner?.let { banner ->
            banner.setBannerRound(5f)
            banner.setIndicator(CircleIndicator(requireActivity()))
            banner.setAdapter(bannerAdapter)
            banner.setCurrentItem(1)
            //上一次执行的【深度清理】时间本地缓存
            var lastDeepCleanTime = SpUtils.getLong("deepCleanTime")

            //距上次深度清理不足10分钟
            if (System.currentTimeMillis() / 1000 - lastDeepCleanTime < 10 * 60) {
                // Example: stored 1000 and now 1500 gives 500 seconds, which is under 600, so the
                // card is refreshed at once.
                bannerAdapter?.refreshItem(2)
            }
        }

        //实例化Banner_Widget
        val bannerView = findViewCached(R.id.banner_wifi_bottom) as BannerView
        bannerView.setImages(wifiList,true)
        bannerView.setPageMargins(0,130)
        bannerView.setAutoPlayDelay(7)
        bannerView.setSelectedPosition(20)
        bannerView.attachToParent()
        // 底部banner翻页时同步顶部banner的位置
        bannerView.setPageChangeListener(object : BannerView.OnBannerPageChangeListener {
            override fun onPageChanged(position: Int) {
                // Lower position p shows upper page p + 1, e.g. 0 gives 1, which matches the
                // initial setCurrentItem(1).
                topBanner?.setCurrentItem(position+1)
            }
        })

        (findViewCached(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The refresh indicator closes right away; the lists change only when scan results
                // arrive.
                refreshed = true
                scanWifi()
                refreshLayout.finishRefresh()
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })

        // Observes BatteryViewModel data with an empty observer bound to this fragment's
        // lifecycle.
        ViewModelProviders.of(this).get(BatteryViewModel::class.java).getData().observe(this, Observer { })
        //wifi
        wifiAdapter = WifiListAdapter(requireActivity(),1,this)
        //手机热点
        hotspotAdapter = WifiListAdapter(requireActivity(),2,this)
        (findViewCached(R.id.rv_wifi) as RecyclerView).adapter = wifiAdapter
        (findViewCached(R.id.rv_hotspot) as RecyclerView).adapter = hotspotAdapter

        //组件点击事件
        //wifi列表item点击
        with(wifiAdapter!!) {
            // Secured is checked first, so a secured network goes to the tip dialog even if it is
            // configured on the device. A configured open network connects with no password. Any
            // other network asks for a password before connecting.
            setOnItemChildClickListener { baseQuickAdapter, view, i ->
                val wifiItem = baseQuickAdapter.data[i] as NetworkInfo2
                selectedWifi = wifiItem
                //注册接收器
                registerReceiver()
                when {
                    //提示对话框，确认后跳转到系统wifi设置页面
                    wifiItem.isSecured() -> {
                        //开启对话框
                        WifiTipDialog(requireActivity())
                            .also {
                                it.setPositive(object : WifiTipDialog.OnPositiveListener {
                                    override fun onPositive() {
                                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                    }
                                })
                            }.show()
                    }
                    // 已经保存的无需密码连接
                    (requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        ).configuredNetworks.any {
                            // configuredNetworks reports SSIDs wrapped in double quotes, so the
                            // quotes are stripped before comparing with the scanned SSID.
                            it.SSID.replace("\"", "") == wifiItem.ssid
                        } -> {
                            showConnectingDialogStatic()
                            // The dialog is shown before connect, so its 10-second timeout starts
                            // with the attempt.
                            WifiConnector.instance.connect(wifiItem.ssid,wifiItem.key)
                    }
                    else -> {
                        //输入密码连接
                        PasswordDialog(requireActivity(),wifiItem.ssid?:"").also {
                            //密码输入框确认 开始真正连接
                            it.setOnPasswordConfirm(object : PasswordDialog.OnPasswordConfirmListener {
                                override fun onConfirm(password: String) {
                                    showConnectingDialogStatic()
                                    WifiConnector.instance.connect(wifiItem.ssid,wifiItem.key,password)
                                }
                            })
                        }.show()
                    }
                }
            }
        }
        //手机热点列表item点击
        with(hotspotAdapter!!) {
            // Same three paths as the first list, applied to the second list's items.
            setOnItemChildClickListener { baseQuickAdapter, view, i ->
                val wifiItem = baseQuickAdapter.data[i] as NetworkInfo2
                selectedWifi = wifiItem
                //注册接收器
                registerReceiver()
                when {
                    //提示对话框，确认后跳转到系统wifi设置页面
                    wifiItem.isSecured() -> {
                        //开启对话框
                        WifiTipDialog(requireActivity())
                            .also {
                                it.setPositive(object : WifiTipDialog.OnPositiveListener {
                                    override fun onPositive() {
                                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                    }
                                })
                            }.show()
                    }
                    // 已经保存的无需密码连接
                    (requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        ).configuredNetworks.any {
                            it.SSID.replace("\"", "") == wifiItem.ssid
                        } -> {
                            showConnectingDialogStatic()
                            WifiConnector.instance.connect(wifiItem.ssid,wifiItem.key)
                    }
                    else -> {
                        //输入密码连接
                        PasswordDialog(requireActivity(),wifiItem.ssid?:"").also {
                            //密码输入框确认 开始真正连接
                            it.setOnPasswordConfirm(object : PasswordDialog.OnPasswordConfirmListener {
                                override fun onConfirm(password: String) {
                                    showConnectingDialogStatic()
                                    WifiConnector.instance.connect(wifiItem.ssid,wifiItem.key,password)
                                }
                            })
                        }.show()
                    }
                }
            }
        }

        (findViewCached(R.id.tv_xhqd) as TextView).let {
            // Each entry is bound to its handler: the Wi-Fi detail after the location permission,
            // the password vault and the settings.
            PermissionRequester.bind(it) { PermissionRequester(this).onRequest() }
        }

        (findViewCached(R.id.ll_pwd_js) as LinearLayout).let {
            PermissionRequester.bind(it) { PasswordListRunnable(this).onAction() }
        }

        (findViewCached(R.id.iv_setting) as ImageView).let {
            PermissionRequester.bind(it) { SettingsRunnable(this).onAction() }
        }

        // 手机状态的四行，按钮打开各自的工具：1 垃圾清理、2 手机降温、3 一键加速、4 一键省电
        val tools = listOf(RubbishCleanActivity::class.java, FragmentHostActivity::class.java, SpeedUpActivity::class.java, OptimizeActivity::class.java)
        (findViewCached(R.id.rv_status) as RecyclerView).adapter = PhoneStatusAdapter().apply {
            // Four rows with itemId 1 to 4. The click maps itemId n to tools[n - 1], so row 3
            // opens SpeedUpActivity.
            setList((1..4).map { ItemEntry(2).apply { itemId = it } })
            addChildClickViewIds(R.id.caozuoTv)
            setOnItemChildClickListener { _, _, i -> openTool(tools[getItem(i).itemId!! - 1]) }
        }
        // Each id is bound to its screen through openTool, so these three also start only through
        // checkAndRun.
        mapOf(R.id.tv_charge_health to ChargeHealthActivity::class.java, R.id.tv_device_info to DeviceInfoActivity::class.java,
            R.id.tv_clean_statistics to CleanResultActivity::class.java).forEach { (id, screen) ->
            PermissionRequester.bind(findViewCached(id)!!) { openTool(screen) }
        }
    }

    /**
     * The activity is passed to checkAndRun, and the lambda that starts the screen is handed to it
     * as well.
     */
    private fun openTool(screen: Class<out Activity>) = requireActivity().let { checkAndRun(it) { startActivity(it, screen) } }

    /**
     * 清除缓存
     */
    override fun clearCache() {
        viewCache?.clear()
    }

    fun onUpdateNetSpeed() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wifi_view
    }
    /**
     * 采用viewCache缓存，如果getView()为null，则返回null
     */
    fun findViewCached(res: Int): View? {
        // Example: the first call for rv_wifi finds the view and stores it, and later calls return
        // the stored view with no lookup. When getView() is null, nothing is cached and null is
        // returned.
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![res]
        if (view == null) {
            val mainView: View = getView() ?: return null
            view = mainView.findViewById<View>(res)
            // A null result is stored too, but since the check above tests view == null, that id
            // is looked up again on the next call.
            viewCache!![res] = view
        }
        return view
    }

    /**
     * 取消注册wifiReceiver
     */
    fun unregisterWifiReceiver() {
        // The field keeps the receiver after unregistering. Unregistering a receiver that is not
        // registered throws, and the catch swallows it, so calls from both onWifiStateChanged and
        // onDestroyView end quietly.
        if (wifiReceiver != null) {
            try {
                requireActivity().unregisterReceiver(wifiReceiver)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Reads the SSID list stored as JSON under connect_ssid. Any exception while reading or
     * parsing leaves the empty list that was created first.
     */
    fun loadSavedSsids(): MutableList<String> {
        var savedWifiList= mutableListOf<String>()
        try {
            val json = SpUtils.getString("connect_ssid")
            val json1=object : TypeToken<MutableList<String>>() {}.type
            savedWifiList = Gson().fromJson(json, json1)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return savedWifiList
    }

    /**
     * Adds the SSID only when absent, so each SSID appears at most once. The preference is written
     * only when the list changes.
     */
    fun saveConnectedSsid(ssid:String) {
        val list  = loadSavedSsids()
        if (!list.any { it == ssid }){
            list.add(ssid)
            SpUtils.putString("connect_ssid", Gson().toJson(list))
        }
    }

    /**
     * remove drops the first match; since saveConnectedSsid keeps entries unique, that is the only
     * one.
     */
    fun removeConnectedSsid(ssid:String) {
        val list  = loadSavedSsids()
        if (list.any { it == ssid }){
            list.remove(ssid)
            SpUtils.putString("connect_ssid", Gson().toJson(list))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared when the view is destroyed, so a recreated view never returns views
        // from the old layout. The receiver, the connecting dialog and the pending rescan and
        // timeout go with the view.
        clearCache()
        unregisterWifiReceiver()
        dismissConnectDialog()
        handler.removeCallbacksAndMessages(null)
    }
}
