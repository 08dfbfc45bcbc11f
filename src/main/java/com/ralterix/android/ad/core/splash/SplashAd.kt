/*
 * Loads and shows a splash ad from the ad network SDK. SplashAdLoader turns the SDK's listener
 * into a single suspend result, and SplashAd wraps the loaded ad. SplashRender forwards the SDK's
 * show, click, skip and time-over events to AdRenderCallback and puts the ad's view in the
 * container. An ad passed to SplashRender must be a SplashAd from a successful load.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A splash ad from the ad network; adView is its view. */
class SplashAd(val ttAd: TTSplashAd) : Ad() {
    override val adView: View?
        get() = ttAd.splashView
}

/** Loads a splash ad the size of the container; a cold start (firstOpen) waits longer for it. */
class SplashAdLoader(private val adContainer: ViewGroup, private val firstOpen: Boolean) : AdLoader {
    /**
     * The continuation is resumed from the SDK listener. The isActive checks keep a late callback
     * after cancellation, or a second callback, from resuming it again.
     */
    override suspend fun load(activity: Activity): AdLoadState = suspendCancellableCoroutine { cont ->
        val metrics = activity.resources.displayMetrics
        // The accepted size is in dp: the container's pixels, or the screen's when the container
        // is not laid out yet, divided by density. For example, 1080 px at density 3.0 gives 360.
        val width = (if (adContainer.width > 0) adContainer.width else metrics.widthPixels) / metrics.density
        val height = (if (adContainer.height > 0) adContainer.height else metrics.heightPixels) / metrics.density
        val slot = AdSlot.Builder().setCodeId(AdSdk.getAdConfig().groMoreConfig.splashAdId)
            .setExpressViewAcceptedSize(width, height).build()
        // The last argument is the load timeout in milliseconds: 3500 on a cold start, 2000
        // otherwise.
        TTAdSdk.createAdNative(activity).loadSplashAd(slot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                // A null message is passed on as an empty string.
                if (cont.isActive) cont.resume(AdLoadState.Error(code, message ?: ""))
            }

            override fun onSplashAdLoad(ad: TTSplashAd) {
                if (cont.isActive) cont.resume(AdLoadState.Success(SplashAd(ad)))
            }
        }, if (firstOpen) 3500 else 2000)
    }
}

/** Shows the splash ad in the container; it finishes when skipped or when its time is over. */
class SplashRender(private val adContainer: ViewGroup) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val splashAd = ad as SplashAd
        splashAd.ttAd.setSplashInteractionListener(object : TTSplashAd.SplashAdInteractionListener {
            // Reports the container's size, not the splash view's.
            override fun onAdShow() = callback.onAdShow(ad, adContainer.width, adContainer.height)

            override fun onAdClicked() = callback.onAdClicked(ad)

            // Skip and time-over both end the ad the same way, through onAdFinished.
            override fun onAdSkip() = callback.onAdFinished(ad)

            override fun onAdTimeOver() = callback.onAdFinished(ad)
        })
        val view = splashAd.ttAd.splashView
        (view.parent as? ViewGroup)?.removeView(view)
        adContainer.removeAllViews()
        adContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
