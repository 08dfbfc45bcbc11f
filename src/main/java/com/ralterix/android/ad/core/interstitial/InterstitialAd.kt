package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A full-screen interstitial from the ad network; it may be shown in another activity than it was loaded in. */
class InterstitialAd(val ttAd: TTFullScreenVideoAd) : Ad()

class InterstitialAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = suspendCancellableCoroutine { cont ->
        val slot = AdSlot.Builder().setCodeId(AdSdk.getAdConfig().groMoreConfig.interstitialFullAdId).build()
        TTAdSdk.createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                if (cont.isActive) cont.resume(AdLoadState.Error(code, message ?: ""))
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                if (cont.isActive) cont.resume(AdLoadState.Success(InterstitialAd(ad)))
            }
        })
    }
}

/** Shows the interstitial over the activity; it finishes when the user closes it. */
class InterstitialAdRenderer(private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val interstitialAd = ad as InterstitialAd
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        interstitialAd.ttAd.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                val metrics = activity.resources.displayMetrics
                callback.onAdShow(ad, metrics.widthPixels, metrics.heightPixels)
            }

            override fun onAdVideoBarClick() = callback.onAdClicked(ad)

            override fun onAdClose() = callback.onAdFinished(ad)

            override fun onVideoComplete() {}
        })
        interstitialAd.ttAd.showFullScreenVideoAd(activity)
    }
}
