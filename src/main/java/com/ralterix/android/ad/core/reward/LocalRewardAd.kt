package com.ralterix.android.ad.core.reward

import android.app.Activity
import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.BidFloatManager
import com.ralterix.android.ad.core.LocalAds
import com.ralterix.android.ad.repository.model.LocalAdBean

/** One of the app's own reward ads; rewarded turns true once it has shown for a second. */
class LocalRewardAd(val bean: LocalAdBean) : Ad() {
    var rewarded: Boolean = false
}

class LocalRewardAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = LocalAds.load("reward") { LocalRewardAd(it) }
}

/** Lays the local ad over the activity with the app's float tip; it finishes when the user closes it. */
class LocalRewardAdRenderer(private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val localAd = ad as LocalRewardAd
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        lateinit var view: View
        val reward = Runnable { localAd.rewarded = true }
        view = LocalAds.view(activity, localAd.bean, "关闭", { callback.onAdClicked(ad) }) {
            view.removeCallbacks(reward)
            LocalAds.remove(view)
            BidFloatManager.instance?.hide(activity)
            callback.onAdFinished(ad)
        }
        LocalAds.showOver(activity, view)
        view.post {
            BidFloatManager.instance?.show(activity)
            callback.onAdShow(ad, view.width, view.height)
            view.postDelayed(reward, 1000)
        }
    }
}
