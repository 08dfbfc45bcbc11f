package com.ralterix.android.ad.core.reward

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.BidFloatManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** A reward video from the ad network; rewarded turns true when the network grants the reward. */
class RewardAd(val ttAd: TTRewardVideoAd) : Ad() {
    var rewarded: Boolean = false
}

class RewardAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = suspendCancellableCoroutine { cont ->
        val slot = AdSlot.Builder().setCodeId(AdSdk.getAdConfig().groMoreConfig.rewardAdId).build()
        TTAdSdk.createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                if (cont.isActive) cont.resume(AdLoadState.Error(code, message ?: ""))
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                if (cont.isActive) cont.resume(AdLoadState.Success(RewardAd(ad)))
            }
        })
    }
}

/** Plays the reward video over the activity with the app's float tip on top while it shows. */
class RewardAdRenderer(private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val rewardAd = ad as RewardAd
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        rewardAd.ttAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                BidFloatManager.instance?.show(activity)
                val metrics = activity.resources.displayMetrics
                callback.onAdShow(ad, metrics.widthPixels, metrics.heightPixels)
            }

            override fun onAdVideoBarClick() = callback.onAdClicked(ad)

            override fun onAdClose() {
                BidFloatManager.instance?.hide(activity)
                callback.onAdFinished(ad)
            }

            override fun onVideoComplete() {}

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                if (isRewardValid) rewardAd.rewarded = true
            }
        })
        rewardAd.ttAd.showRewardVideoAd(activity)
    }
}
