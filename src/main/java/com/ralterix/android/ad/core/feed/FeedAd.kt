package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A feed ad from the ad network; adView is its view once rendered. */
class FeedAd(val ttAd: TTNativeExpressAd) : Ad() {
    override val adView: View?
        get() = ttAd.expressAdView

    override fun destroy() {
        super.destroy()
        ttAd.destroy()
    }
}

/** Loads a feed ad as wide as widthPx (the screen when 0). */
class FeedAdLoader(private val widthPx: Int = 0) : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = suspendCancellableCoroutine { cont ->
        val metrics = activity.resources.displayMetrics
        val width = (if (widthPx > 0) widthPx else metrics.widthPixels) / metrics.density
        val slot = AdSlot.Builder().setCodeId(AdSdk.getAdConfig().groMoreConfig.feedAdId)
            .setExpressViewAcceptedSize(width, 0f).build()
        TTAdSdk.createAdNative(activity).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                if (cont.isActive) cont.resume(AdLoadState.Error(code, message ?: ""))
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                val ad = ads?.firstOrNull()
                if (cont.isActive) cont.resume(if (ad != null) AdLoadState.Success(FeedAd(ad)) else AdLoadState.Error(-1, "no feed ad"))
            }
        })
    }
}

/** Renders a feed ad into the container; closing it removes the view and finishes the ad. */
class FeedAdRenderer(private val container: ViewGroup, private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val feedAd = ad as FeedAd
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        feedAd.ttAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked() = callback.onAdClicked(ad)

            override fun onAdShow() {
                val view = feedAd.adView
                callback.onAdShow(ad, view?.width ?: 0, view?.height ?: 0)
            }

            override fun onRenderSuccess(view: View, widthDp: Float, heightDp: Float) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
            }

            override fun onRenderFail(code: Int, message: String?) = callback.onAdShowFail(code, message ?: "")

            override fun onAdClose() {
                container.removeView(feedAd.adView)
                callback.onAdFinished(ad)
            }
        })
        feedAd.ttAd.render()
    }
}
