/*
 * Bootstraps the process-wide ad stack: init loads native libraries, pre-initialises Umeng, MMKV
 * and BDConvert, registers network and activity callbacks, then launches coroutines on the process
 * lifecycle scope. One coroutine runs awaitForInitGroMore, which combines the ad-switch result
 * from adSwitchFlow with the privacy-agreement flow and either marks startup as blocked by the
 * privacy dialog or calls initSdks to start TTAdSdk and Umeng. The outcome is published through
 * initState; its collector attaches the splash manager to the process lifecycle on Success, and
 * isInitSuccess reads it back. OAID lookups try the local cache first, then Umeng, then
 * OaidHelper, and a value that is found is stored and reported. init must run before getAdConfig,
 * getAppContext or any code that reads _adConfig.
 */
package com.ralterix.android.ad.core

import a.a.b.a.d.g
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback
import com.bytedance.ads.convert.depend.CustomOaidCallback
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.core.splash.SplashAdManager
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.NetworkUtils
import com.ralterix.android.ad.utils.Timber
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.Collections
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

object AdSdk {

    /**
     * Outcome of SDK startup, held in initState. It starts at Idle, and within this object only
     * initSdks, its TTAdSdk callbacks and awaitForInitGroMore change it.
     */
    sealed interface AdInitState {

        data object Idle : AdInitState

        data object Success : AdInitState

        data object BlockedByPrivacyDialog : AdInitState

        /**
         * Carries the code and message from the TTAdSdk fail callback; the message is what the
         * initState collector logs.
         */
        data class Error(val code: Int, val message: String?) : AdInitState

    }

    private lateinit var appContext: Context

    /**
     * A random UUID created on first access, so it differs on every process start; it is passed to
     * the mediation config as the publisher DID.
     */
    val publisherDid by lazy {
        UUID.randomUUID().toString()
    }

    /**
     * Coroutine scope tied to the process lifecycle; every coroutine launched by init and initSdks
     * runs in it.
     */
    private val appScope by lazy {
        ProcessLifecycleOwner.get().lifecycleScope
    }

    /**
     * JvmName keeps the generated getter from clashing on the JVM with the public
     * getSplashAdManager() function.
     */
    @get:JvmName("lazySplashAdManager")
    private val splashAdManager by lazy {
        SplashAdManager()
    }

    private val bidFloatManager by lazy {
        BidFloatManager()
    }

    /**
     * Renamed for the same reason: the default getter name would clash with getAdImageLoader().
     */
    @get:JvmName("lazyAdImageLoader")
    private val adImageLoader: AdImageLoader by lazy {
        GlideImageLoader()
    }

    /**
     * Re-entry guard for initSdks. It is set before GroMore starts and cleared by the blacklist
     * branch or by either TTAdSdk.start callback, so repeated emissions from awaitForInitGroMore
     * do not start it twice.
     */
    var groMoreInitializing: Boolean = false

    var isVip: Boolean = false

    /**
     * As a StateFlow it ignores assignments of an equal value, such as Success twice, so the
     * collector in init reacts only to real changes.
     */
    private val initState = MutableStateFlow<AdInitState>(AdInitState.Idle)

    private lateinit var _adConfig: AdConfig

    /**
     * Throws IllegalAccessException until init assigns _adConfig, which is why init assigns it
     * before its first getAdConfig() call.
     */
    fun getAdConfig(): AdConfig {
        if (!::_adConfig.isInitialized) {
            throw IllegalAccessException("you can not access adConfig before init")
        }
        return _adConfig
    }

    fun getAdImageLoader(): AdImageLoader {
        return adImageLoader
    }

    /**
     * Reading this before init throws UninitializedPropertyAccessException, because appContext is
     * lateinit.
     */
    fun getAppContext(): Context {
        return appContext
    }

    /**
     * Bridges a callback into a suspend call. A non-empty cached AdLocalCache.oaid is returned at
     * once. Otherwise the value from UMConfigure.getOaid is cached only when it is non-empty, but
     * it is returned as is, so null or an empty string can come back.
     */
    private suspend fun getOaidFromUM(context: Context): String? {
        val tag = "CJAdSdk.Init"
        return suspendCoroutine { continuation ->
            AdLog.i(tag, "start to load oaid from UM.")
            val startTime = System.currentTimeMillis()
            if (AdLocalCache.oaid.isNotEmpty()) {
                AdLog.i(tag, "local oaid exist , value : ${AdLocalCache.oaid}, cost ${(System.currentTimeMillis() - startTime)}")
                return@suspendCoroutine continuation.resume(AdLocalCache.oaid)
            }
            UMConfigure.getOaid(context) {
                if (!it.isNullOrEmpty()) {
                    AdLocalCache.oaid = it
                    AdLog.i(tag, "load oaid success from UM, value : $it, cost ${(System.currentTimeMillis() - startTime)}")
                }
                continuation.resume(it)
            }
        }
    }

    /**
     * Uses the same cache-first pattern as getOaidFromUM but asks OaidHelper with the given
     * certificate; callers use it as the fallback when Umeng yields nothing.
     */
    private suspend fun getOaidFromSdk(context: Context, cert: String): String? {
        val tag = "CJAdSdk.Init"
        return suspendCoroutine({ continuation ->
            AdLog.i(tag, "start to load oaid from SDK.")
            val startTime = System.currentTimeMillis()
            if (AdLocalCache.oaid.isNotEmpty()) {
                AdLog.i(tag, "local oaid exist , value : ${AdLocalCache.oaid}, cost ${(System.currentTimeMillis() - startTime)}")
                return@suspendCoroutine continuation.resume(AdLocalCache.oaid)
            }
            OaidHelper(object : OaidHelper.AppOaidCallBack {
                override fun onOaidLoaded(oaid: String?) {
                    if (!oaid.isNullOrEmpty()) {
                        AdLocalCache.oaid = oaid
                        AdLog.i(tag, "load oaid success from SDK, value : $oaid, cost ${(System.currentTimeMillis() - startTime)}")
                    }
                    continuation.resume(oaid)
                }
            }).getDeviceIds(context, cert)
        })
    }

    fun getSplashAdManager(): SplashAdManager {
        return splashAdManager
    }

    /**
     * Steps run in order on the calling thread, and the BDConvert setup below completes only when
     * that thread is the main thread.
     */
    fun init(app: Application, config: AdConfig) {
        appContext = app.applicationContext

        System.loadLibrary("msaoaidsec")
        System.loadLibrary("cpuinfo-libs")
        CpuDataNativeProvider.initLibrary()

        Timber.plant(AdLog.debugTree)

        AdLog.i("CJAdSdk.Init", "AdSdk init start.")
        // Must come before the getAdConfig() calls below, which would otherwise throw.
        _adConfig = config

        UMConfigure.preInit(app.applicationContext, getAdConfig().umengAppKey, getAdConfig().channelInfo.channel)
        AdLog.i("CJAdSdk.Init", "init MMKV.")
        MMKV.initialize(app)

        AdLog.i("CJAdSdk.Init", "预初始化 BDConvert 开始")
        // The oaid and androidId callbacks read AdLocalCache each time they are invoked, so values
        // cached later in startup are still seen by BDConvert.
        BDConvert.a = BDConvertConfig().apply {
            a = false
            b = false
            c = CustomOaidCallback {
                AdLocalCache.oaid.also {
                    AdLog.i("CJAdSdk.Init", "BDConvert 读取oaid $it")
                }
            }
            d = CustomAndroidIDCallback {
                AdLocalCache.androidId.also {
                    AdLog.i("CJAdSdk.Init", "BDConvert 读取androidId $it")
                }
            }
        }

        // BDConvert 尚未初始化时，只能在主线程中用 application 初始化
        if (BDConvert.b == -1L) {
            if (Looper.getMainLooper().thread != Thread.currentThread()) {
                if (BDConvert.a.b) {
                    Log.e(
                        "Convert:BDConvert",
                        "初始化失败, BDConvert 在使用application初始化时,必须在主线程中调用\n若要在子线程中初始化,请在使用Activity作为参数的方法重载",
                        null
                    )
                }
            } else {
                val context = app.applicationContext
                if (BDConvert.a.b) {
                    Log.d("Convert:BDConvert", "BDConvert init")
                }
                // Stamping BDConvert.b with the current time makes the -1L check above false, so a
                // repeated init call skips this block.
                BDConvert.b = System.currentTimeMillis()
                if (BDConvert.a.a) {
                    BDConvert.a(context)
                }
                val tracker = g.e
                app.registerActivityLifecycleCallbacks(g.d)
                tracker.a(60000L)
            }
        }
        AdLog.i("CJAdSdk.Init", "预初始化 BDConvert 完成。")

        AdLocalCache.init()

        AdLog.i("CJAdSdk.Init", "init NetworkUtils.")
        NetworkUtils.apply {
            val cm = app.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The request needs internet capability and matches a network on either cellular or
            // Wi-Fi, because multiple transport types are matched as alternatives.
            val builder = NetworkRequest.Builder()
                //网络能力,表示具备访问互联网的能力
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                //传输类型 cellular表示数据网络
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // Inside apply, this refers to NetworkUtils, so NetworkUtils itself is registered as
            // the network callback.
            cm.registerNetworkCallback(builder.build(), this)
        }

        // Loads the ad loop config in the background; the result is only logged and does not gate
        // anything in this object.
        appScope.launch {
            AdLog.i("CJAdSdk.Init", "start to loadAdLoopConfig ")
            val result = Repositories.adRepository.loadAdLoopConfig()
            if (result is Result.Success) {
                AdLog.i("CJAdSdk.Init", "loadAdLoopConfig success")
            } else if (result is Result.Error) {
                AdLog.i("CJAdSdk.Init", "loadAdLoopConfig error, code ${result.error.code}, msg ${result.error.message}")
            }
        }

        appScope.launch {
            awaitForInitGroMore(app, config)
        }

        // Both managers receive activity callbacks from this point on, whether or not ad init
        // later succeeds.
        app.registerActivityLifecycleCallbacks(getSplashAdManager())
        app.registerActivityLifecycleCallbacks(bidFloatManager)

        // On Success the splash manager is also added as an observer of the process lifecycle.
        // Error only logs, and Idle and BlockedByPrivacyDialog do nothing.
        appScope.launch {
            initState.collectLatest { state ->
                when (state) {
                    is AdInitState.Error -> {
                        AdLog.e("CJAdSdk.Init", state.message)
                    }

                    is AdInitState.Success -> {
                        AdLog.i("CJAdSdk.Init", "AdSdk init success. ")
                        getSplashAdManager().also {
                            ProcessLifecycleOwner.get().lifecycle.addObserver(it)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Chooses which ad-switch request to make. Channels other than "004" load it directly. For
     * "004", the Android ID is read when either timestamp is zero or now lies outside
     * adInitTime..oaidTime: with 1000 and 5000, now=3000 skips the read and now=6000 performs it.
     * When isWithinOaidTime() is true, no OAID is fetched; otherwise an OAID is resolved, reported
     * if non-empty, and sent with the request.
     */
    private suspend fun adSwitchFlow(context: Context, adConfig: AdConfig): Flow<Result<AdConfigBean>> {
        val adRepository = Repositories.adRepository

        if (_adConfig.channelInfo.channel != "004") {
            return adRepository.loadAdSwitch()
        }

        val adInitTime = adConfig.adInitTime
        val oaidTime = adConfig.oaidTime
        val currentTime = System.currentTimeMillis()

        // init android Id
        if (adInitTime == 0L || oaidTime == 0L || currentTime < adInitTime || currentTime > oaidTime) {
            AdLog.i("CJAdSdk.Init", "004渠道[adInitTime]不在合规配置时间内，开始获取AndroidId")
            AdLocalCache.safelyGetAndroidId()
        }

        if (adConfig.isWithinOaidTime()) {
            return adRepository.loadAdSwitch()
        }

        AdLog.i("CJAdSdk.Init", "004渠道[oaidTime]不在合规配置时间内，开始获取oaid")

        // The Elvis chain falls back to the SDK lookup only when Umeng returns null; an empty
        // result from Umeng is kept, and null from both lookups becomes an empty string.
        val oaid: String = getOaidFromUM(context) ?: getOaidFromSdk(context, adConfig.oaidCert) ?: ""

        if (oaid.isNotEmpty()) {
            ReportHelper.updateOaid(oaid)
            ReportHelper.reportDeviceInfo()
        }

        return adRepository.loadAdSwitchWithOaid(oaid)
    }

    /**
     * Blacklisted devices get Success without TTAdSdk being initialised, which isInitSuccess
     * accepts. Umeng init and the launch-event step run after either branch.
     */
    private fun initSdks(context: Context, adConfig: AdConfig) {
        if (isInitSuccess() || groMoreInitializing) {
            return
        }
        groMoreInitializing = true

        //先同步获取一次AndroidId
        AdLocalCache.safelyGetAndroidId()

        if (AdConfigCache.isBlack()) {
            AdLog.i("CJAdSdk.Init", "黑名单命中，gromore不初始化")
            initState.value = AdSdk.AdInitState.Success
            groMoreInitializing = false
        } else {
            AdLog.i("CJAdSdk.Init", "preInitGroMore.")

            val userInfo = MediationConfigUserInfoForSegment()
            userInfo.userId = ""
            userInfo.setChannel(adConfig.channelInfo.channel)

            // The custom controller denies phone-state access and exposes the app list according
            // to allowAppList. It also returns a map that switches off install/uninstall listening
            // when allowInstallUninstallListen is false, and returns null when that listening is
            // allowed.
            TTAdSdk.init(
                context,
                TTAdConfig.Builder()
                    .appId(adConfig.groMoreConfig.appId)
                    .appName(adConfig.appInfo.appName)
                    .debug(false)
                    .useMediation(true)
                    .directDownloadNetworkType(2, 3, 5, 4, 1, 6)
                    .titleBarTheme(1)
                    .customController(object : TTCustomController() {
                        override fun alist(): Boolean = adConfig.allowAppList

                        override fun userPrivacyConfig(): Map<String, String>? {
                            return if (adConfig.allowInstallUninstallListen) {
                                null
                            } else {
                                Collections.singletonMap(
                                    "installUninstallListen", "0"
                                )
                            }
                        }

                        override fun isCanUsePhoneState(): Boolean = false
                    }).allowShowNotify(true)
                    .setMediationConfig(
                        MediationConfig.Builder()
                            .setMediationConfigUserInfoForSegment(userInfo).setOpenAdnTest(false)
                            .setPublisherDid(publisherDid)
                            .setHttps(true).build()
                    ).build()
            )

            AdLog.i("CJAdSdk.Init", "start init sdk with config $adConfig .")

            // Skipped when isInitSuccess already holds. Either callback updates initState and
            // clears the guard, so after a failure a later emission can retry.
            if (!isInitSuccess()) {
                AdLog.i("CJAdSdk.Init", "startInitGroMore.")
                TTAdSdk.start(object : TTAdSdk.Callback {
                    override fun success() {
                        AdLog.i("CJAdSdk.Init", "gromore init success.")
                        initState.value = AdSdk.AdInitState.Success
                        groMoreInitializing = false
                    }

                    override fun fail(code: Int, msg: String?) {
                        AdLog.i("CJAdSdk.Init", "gromore init failed.")
                        initState.value = AdSdk.AdInitState.Error(code, msg)
                        groMoreInitializing = false
                    }
                })
            }
        }

        // Guarded by isInit, so Umeng's full init runs once even though preInit already ran in
        // init.
        if (!UMConfigure.isInit) {
            AdLog.i("CJAdSdk.Init", "init umeng sdk.")
            UMConfigure.init(
                context,
                getAdConfig().umengAppKey,
                getAdConfig().channelInfo.channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            AdLog.i("CJAdSdk.Init", "umeng sdk init success.")
        }

        // Channel 004 inside the oaid window sends the launch event at once, without an oaid.
        // Every other case resolves the oaid on Dispatchers.Default first and sends it only when
        // one is found.
        if (_adConfig.channelInfo.channel == "004" && adConfig.isWithinOaidTime()) {
            AdLog.i("CJAdSdk.Init", "开始发送BDConvertLaunch事件")
            BDConvert.a(context)
            AdLog.i("CJAdSdk.Init", "发送BDConvertLaunch事件完成。")
        } else {
            appScope.launch(Dispatchers.Default) {
                doInitial(context, adConfig)
            }
        }
    }

    /**
     * adSwitchFlow runs its Android ID and OAID work before combine subscribes. combine emits only
     * after both flows have produced a value, then again whenever either emits, and collectLatest
     * cancels handling of an older pair. Both branches behave the same, except that a failed
     * switch load first saves AdConfigBean.Default. Without agreement, a compliant config blocks
     * on the privacy dialog while a non-compliant one initialises anyway; a later true from
     * privacyAgreeFlow then reaches initSdks.
     */
    private suspend fun awaitForInitGroMore(context: Context, adConfig: AdConfig) {
        combine(adSwitchFlow(context, adConfig), AdLocalCache.privacyAgreeFlow) { result, privacyAgreed ->
            Pair(privacyAgreed, result)
        }.collectLatest {
            val (privacyAgreed, result) = it
            if (result is Result.Success) {
                AdLog.i("CJAdSdk.Init", "ad switch load success, privacy agreed $privacyAgreed ")
                if (privacyAgreed) {
                    initSdks(context, adConfig)
                } else {
                    if (AdConfigCache.isCompliant()) {
                        initState.value = AdInitState.BlockedByPrivacyDialog
                    } else {
                        initSdks(context, adConfig)
                    }
                }
            } else if (result is Result.Error) {
                AdLog.i("CJAdSdk.Init", "ad switch load error ,use default config to init, privacy agreed $privacyAgreed")
                //请求开关发生错误,使用默认开关配置
                AdConfigBean.Default.save()
                if (privacyAgreed) {
                    initSdks(context, adConfig)
                } else {
                    if (AdConfigCache.isCompliant()) {
                        initState.value = AdInitState.BlockedByPrivacyDialog
                    } else {
                        initSdks(context, adConfig)
                    }
                }
            }
        }
    }

    /**
     * Resolves the OAID from Umeng and falls back to OaidHelper on null or empty. Only a non-empty
     * OAID triggers the device-info and launch reports and the BDConvert launch event; if none is
     * found, nothing is sent.
     */
    private suspend fun doInitial(context: Context, adConfig: AdConfig) {
        var oaid: String? = getOaidFromUM(context)
        if (oaid.isNullOrEmpty()) {
            oaid = getOaidFromSdk(context, adConfig.oaidCert)
        }

        if (!oaid.isNullOrEmpty()) {
            ReportHelper.updateOaid(oaid)
            ReportHelper.reportDeviceInfo()
            ReportHelper.reportLaunch()

            AdLog.i("CJAdSdk.Init", "开始发送BDConvertLaunch事件")
            BDConvert.a(context)
            AdLog.i("CJAdSdk.Init", "发送BDConvertLaunch事件完成。")
        }
    }

    /**
     * Success alone is not enough. Blacklisted devices count as ready once the state is Success,
     * since the blacklist branch of initSdks skips TTAdSdk; otherwise TTAdSdk must also report
     * ready.
     */
    fun isInitSuccess(): Boolean {
        return initState.value == AdInitState.Success && (AdConfigCache.isBlack() || TTAdSdk.isSdkReady())
    }

    fun isAdAllowed(): Boolean {
        // Independent of init state; only the VIP flag and the blacklist matter.
        return !isVip && !AdConfigCache.isBlack()
    }

}
