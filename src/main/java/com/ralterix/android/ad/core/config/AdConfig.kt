package com.ralterix.android.ad.core.config

import android.app.Activity
import com.ralterix.android.ad.core.splash.SplashAdView

/**
 * Everything AdSdk.init needs. adInitTime..oaidTime (epoch ms, 0 = unset) is channel 004's
 * compliance window: inside it no Android ID or oaid is read. mainActivity is where the launcher
 * goes after its splash ad; baseUrl is the ad server.
 */
data class AdConfig(
    val groMoreConfig: AdParamsProvider,
    val appInfo: AppInfoProvider,
    val channelInfo: ChannelInfoProvider,
    val rewardCustomFloatView: RewardCustomFloatView,
    val splashAdView: SplashAdView,
    val mainActivity: Class<out Activity>,
    val baseUrl: String,
    val umengAppKey: String = "",
    val oaidCert: String = "",
    val adInitTime: Long = 0L,
    val oaidTime: Long = 0L,
    val allowAppList: Boolean = false,
    val allowInstallUninstallListen: Boolean = false,
) {
    fun isWithinOaidTime(): Boolean {
        val now = System.currentTimeMillis()
        return adInitTime != 0L && oaidTime != 0L && now in adInitTime..oaidTime
    }
}
