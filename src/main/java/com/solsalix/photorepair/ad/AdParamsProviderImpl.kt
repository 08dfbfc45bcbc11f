/*
 * Reads the app id and ad unit ids from Koin properties once, at construction, and returns them
 * through the AdParamsProvider getters. Each lookup ends in !!, so a missing key throws a
 * NullPointerException when the object is created.
 */
package com.solsalix.photorepair.ad

import com.ralterix.android.ad.core.config.AdParamsProvider

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class AdParamsProviderImpl : AdParamsProvider, KoinComponent {
    /**
     * Koin must already be started and its properties loaded before this class is created, because
     * every field reads GlobalContext during initialization.
     */
    private val appId: String = GlobalContext.get().getProperty("appId")!!
    private val interstitialFullAdId: String =
        GlobalContext.get().getProperty("interstitialFullAd")!!
    private val splashAdId : String = GlobalContext.get().getProperty("splashAd")!!
    private val feedAdId : String = GlobalContext.get().getProperty("feedAd")!!
    private val rewardAdId : String = GlobalContext.get().getProperty("rewardAd")!!
    override fun getRewardAdId(): String {
        return rewardAdId
    }

    override fun getInterstitialFullAdId(): String {
        return interstitialFullAdId
    }

    override fun getAppId(): String {
        return appId
    }

    override fun getSplashAdId(): String {
        return splashAdId
    }

    override fun getFeedAdId(): String {
        return feedAdId
    }

    /**
     * This returns the same value as getInterstitialFullAdId, taken from the "interstitialFullAd"
     * property.
     */
    override fun getInterstitialAdId(): String {
        return interstitialFullAdId
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
