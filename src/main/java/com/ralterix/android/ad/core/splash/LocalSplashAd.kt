/*
 * Serves the app's own splash ad. The loader asks LocalAds for a "splash" entry and wraps it as a
 * LocalSplashAd. The renderer fills the container with the ad's view and reports show, click and
 * finish to AdRenderCallback. The ad finishes on a skip tap or after a three-second countdown,
 * whichever comes first.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.LocalAds
import com.ralterix.android.ad.repository.model.LocalAdBean

/** One of the app's own splash ads. */
class LocalSplashAd(val bean: LocalAdBean) : Ad()

class LocalSplashAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState = LocalAds.load("splash") { LocalSplashAd(it) }
}

/** Shows the local ad in the container with a 3 s countdown on its skip button; it finishes when skipped or counted down. */
class LocalSplashRender(private val adContainer: ViewGroup, private val activity: Activity) : AdRenderer {
    override fun render(ad: Ad, callback: AdRenderCallback) {
        val localAd = ad as LocalSplashAd
        // A gone activity or a destroyed ad is refused with code -2 before any view is built, so
        // nothing is added to the container.
        if (activity.isFinishing || activity.isDestroyed || ad.destroyed) {
            callback.onAdShowFail(-2, "activity or ad is gone")
            return
        }
        var finished = false
        var left = 3
        // The skip tap and the countdown can both reach finish; the flag lets only the first of
        // them call onAdFinished.
        val finish = { if (!finished) { finished = true; callback.onAdFinished(ad) } }
        val view = LocalAds.view(activity, localAd.bean, "跳过 $left", { callback.onAdClicked(ad) }) { finish() }
        val skip = view.findViewWithTag<TextView>(LocalAds.CLOSE_TAG)
        // Counts 3, then 2, then 1, a second apart, and updates the skip label each time. It
        // finishes when left reaches 0, about three seconds after the ad was shown.
        val tick = object : Runnable {
            override fun run() {
                if (finished) return
                left--
                if (left <= 0) finish() else {
                    // When the view has nothing tagged CLOSE_TAG, the label is not updated but the
                    // countdown still runs.
                    skip?.text = "跳过 $left"
                    view.postDelayed(this, 1000)
                }
            }
        }
        adContainer.removeAllViews()
        adContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Posting waits until the view is laid out, so onAdShow gets its measured size. The
        // countdown starts only once the ad has been reported as shown.
        view.post {
            callback.onAdShow(ad, view.width, view.height)
            view.postDelayed(tick, 1000)
        }
    }
}
