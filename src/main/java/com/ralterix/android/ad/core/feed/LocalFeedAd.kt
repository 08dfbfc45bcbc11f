package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.LocalAds
import com.ralterix.android.ad.repository.model.LocalAdBean

/** One of the app's own feed ads; adView is its view once rendered. */
class LocalFeedAd(val bean: LocalAdBean) : Ad() {
    var view: View? = null

    override val adView: View?
        get() = view

    override fun destroy() {
        super.destroy()
        view?.let { LocalAds.remove(it) }
        view = null
    }
}

class LocalFeedAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = LocalAds.load("feed") { LocalFeedAd(it) }
}

/** Puts the local ad, 16:9, into the container; its close button removes it and finishes the ad. */
class LocalFeedAdRenderer(private val container: ViewGroup, private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val localAd = ad as LocalFeedAd
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        val view = LocalAds.view(activity, localAd.bean, "×", { callback.onAdClicked(ad) }) {
            localAd.view?.let { LocalAds.remove(it) }
            callback.onAdFinished(ad)
        }
        localAd.view = view
        val width = if (container.width > 0) container.width else activity.resources.displayMetrics.widthPixels
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16))
        view.post { callback.onAdShow(ad, view.width, view.height) }
    }
}
