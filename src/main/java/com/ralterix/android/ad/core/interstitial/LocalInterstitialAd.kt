package com.ralterix.android.ad.core.interstitial

import android.app.Activity
import android.view.View
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.LocalAds
import com.ralterix.android.ad.repository.model.LocalAdBean

/** One of the app's own interstitials. */
class LocalInterstitialAd(val bean: LocalAdBean) : Ad()

class LocalInterstitialAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = LocalAds.load("interstitial") { LocalInterstitialAd(it) }
}

/** Lays the local ad over the activity; it finishes when the user closes it. */
class LocalInterstitialAdRenderer(private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val localAd = ad as LocalInterstitialAd
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        lateinit var view: View
        view = LocalAds.view(activity, localAd.bean, "关闭", { callback.onAdClicked(ad) }) {
            LocalAds.remove(view)
            callback.onAdFinished(ad)
        }
        LocalAds.showOver(activity, view)
        view.post { callback.onAdShow(ad, view.width, view.height) }
    }
}
