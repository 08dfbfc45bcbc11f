/*
 * Routes feed, interstitial, reward and splash requests to a local or remote loader and renderer,
 * then turns renderer events into the caller's lambdas. Each start function first takes the most
 * recently added matching ad from the shared adPool, rendering and then removing it, and otherwise
 * loads one in appScope and renders it on success. The private callback factories map
 * AdRenderCallback events to show, finish and reward lambdas. For most formats they also report
 * shows and finishes to the AdAutoRelease kept per activity in autoReleases.
 * loadInterstitialAdInBackground is the only code in this object that adds to adPool; the start
 * functions only take from it.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.feed.FeedAd
import com.ralterix.android.ad.core.feed.FeedAdLoader
import com.ralterix.android.ad.core.feed.FeedAdRenderer
import com.ralterix.android.ad.core.feed.LocalFeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAdLoader
import com.ralterix.android.ad.core.feed.LocalFeedAdRenderer
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import com.ralterix.android.ad.core.interstitial.InterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.InterstitialAdRenderer
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdRenderer
import com.ralterix.android.ad.core.reward.LocalRewardAd
import com.ralterix.android.ad.core.reward.LocalRewardAdLoader
import com.ralterix.android.ad.core.reward.LocalRewardAdRenderer
import com.ralterix.android.ad.core.reward.RewardAd
import com.ralterix.android.ad.core.reward.RewardAdLoader
import com.ralterix.android.ad.core.reward.RewardAdRenderer
import com.ralterix.android.ad.core.splash.LocalSplashAd
import com.ralterix.android.ad.core.splash.LocalSplashAdLoader
import com.ralterix.android.ad.core.splash.LocalSplashRender
import com.ralterix.android.ad.core.splash.SplashAd
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import com.ralterix.android.ad.core.splash.SplashAdLoader
import com.ralterix.android.ad.core.splash.SplashRender
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.utils.AdLog
import com.solsalix.photorepair.ui.base.BaseActivity
import java.util.WeakHashMap
import kotlinx.coroutines.launch

/**
 * Entry points for feed, interstitial, reward and splash ads. Each one checks SDK init first, then
 * isVip, then isAdAllowed(). The first two checks end the request at once. The third
 * picks local ads over remote ones.
 */
object AdLoaders {

    private const val TAG = "CJAdSdk.AdLoad"

    /**
     * Bound to the process lifecycle rather than to any Activity, so a load launched here keeps
     * running after the requesting activity finishes. lifecycleScope runs its coroutines on the
     * main dispatcher, so load results and renders arrive on the UI thread.
     */
    val appScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }
    /**
     * Holds ads of every format that are loaded but not yet shown. Each start path takes ads
     * newest-first with findLast and removes them once rendered, so an entry is handed out at most
     * once.
     */
    val adPool: ArrayList<Ad> = ArrayList()
    /**
     * Weak keys let an entry go once its Activity is garbage collected, so finished screens need
     * no explicit removal here.
     */
    val autoReleases: WeakHashMap<Activity, AdAutoRelease> = WeakHashMap()


    /**
     * Creates the AdAutoRelease on first use for an activity and returns the same one afterwards,
     * so every callback built for that activity reports to a single tracker.
     */
    fun autoReleaseFor(activity: Activity): AdAutoRelease =
        autoReleases.getOrPut(activity) { AdAutoRelease(activity) }

    /**
     * Unlike the start functions, this checks only init and isAdAllowed, not isVip. With ads
     * disallowed, startInterstitialAd takes the local path, which never looks for an
     * InterstitialAd in the pool, so a preload made then would go unused.
     */
    @JvmStatic
    fun preloadInterstitialAd(splashAdLauncherActivity: SplashAdLauncherActivity) {

        if (!AdSdk.isInitSuccess()) return
        if(!AdSdk.isAdAllowed()) return
        AdLog.log(TAG, "start to preload InterstitialAd")

        // Returns at once and the ad joins adPool only when the load completes. A
        // startInterstitialAd made before then finds nothing pooled and loads its own ad.
        appScope.launch {
            loadInterstitialAdInBackground(splashAdLauncherActivity)
        }

    }

    /**
     * Renders an already-loaded feed ad with no SDK, isVip or isAdAllowed checks. Unlike
     * feedAdCallback, its callback does not call onAdFinished on a failed show; only a close
     * reaches it.
     */
    fun renderFeedAd(
        activity: BaseActivity,
        adPlaceholderContainer: ViewGroup,
        ad: Ad,
        onAdFinished: () -> Unit
    ) {
        // A no-op, so shows are reported only to the AdAutoRelease.
        val onAdShow: (ad: Ad, width: Int, height: Int) -> Unit = { _, _, _ -> }

        val release = autoReleaseFor(activity)
        val adCallback = object : AdRenderCallback {
            override fun onAdShowFail(code: Int, message: String) {
                super.onAdShowFail(code, message)
            }

            override fun onAdClicked(ad: Ad) {
                super.onAdClicked(ad)
            }

            override fun onAdShow(ad: Ad, width: Int, height: Int) {
                onAdShow.invoke(ad, width, height)
                release.onAdShow(ad)
            }

            override fun onAdFinished(ad: Ad) {
                onAdFinished.invoke()
                release.onAdFinish(ad)
            }
        }

        // Any other Ad type matches neither branch, so nothing renders and onAdFinished is never
        // called.
        when (ad) {
            is FeedAd -> FeedAdRenderer(adPlaceholderContainer, activity).render(ad, adCallback)

            is LocalFeedAd -> LocalFeedAdRenderer(adPlaceholderContainer, activity).render(ad, adCallback)
        }
    }


    /**
     * onAdFinished also acts as the "no ad" signal: it runs at once when the SDK is not
     * initialised or isVip is set.
     */
    @JvmStatic
    fun startFeedAd(
        activity: FragmentActivity,
        feedContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShown: (Ad, width: Int, height: Int) -> Unit = { _, _, _ -> },
        onAdFinished: () -> Unit = {},
    ) {


        if (!AdSdk.isInitSuccess()) {
            AdLog.log(TAG, "Sdk is not init, just return. ")
            onAdFinished.invoke()
            return
        }

        if (AdSdk.isVip) {
            AdLog.log(TAG, "load feed ad , isVip true , skip load ad.}")
            onAdFinished.invoke()
            return
        }

        if (!AdSdk.isAdAllowed()) {
            AdLog.log(TAG, "load local feed ad , isVip ${AdSdk.isVip}, isBlack ${AdConfigCache.isBlack()}")


            // Local feed ads render straight away. Only the remote path waits for layout, since
            // only FeedAdLoader is given the container width.
            val release = autoReleaseFor(activity)
            val localFeedAdLoader = LocalFeedAdLoader()
            val localFeedAdRenderer = LocalFeedAdRenderer(feedContainer, activity)
            val adCallback = localFeedAdCallback(onAdShown, release, onAdFinished)

            // findLast returns the most recently added LocalFeedAd. When several are pooled, the
            // older ones wait for later calls.
            val poolItem = adPool.findLast { it is LocalFeedAd }

            if (poolItem != null) {
                AdLog.log(TAG, "load ad success from adPool. ")
                onAdLoaded.invoke(poolItem)

                localFeedAdRenderer.render(poolItem, adCallback)
                // Removed only after render returns, so a pooled ad goes to exactly one renderer.
                adPool.remove(poolItem)
            } else {
                AdLog.log(TAG, "start to load ad . ")
                // The trailing lambda is the load-error handler. The error code is dropped, and
                // the caller only sees onAdFinished.
                loadAndRenderAd<LocalFeedAd>(localFeedAdLoader, activity, onAdLoaded, localFeedAdRenderer, adCallback) {
                    onAdFinished.invoke()
                }
            }

        } else {

            // Builds the remote flow as a lambda without running it, so the pool lookup and the
            // load happen only when it is invoked below.
            val showFeedAd = showFeedAd(onAdLoaded, onAdShown, onAdFinished)

            // Before the first layout a view's width is 0, which showFeedAd would pass to
            // FeedAdLoader as the ad width.
            if (feedContainer.isLaidOut) {
                // Layout has completed so the view's size is available.
                showFeedAd.invoke(activity, feedContainer)
            } else {
                // Defer the call to the view's message queue.
                feedContainer.post {
                    showFeedAd.invoke(activity, feedContainer)
                }
            }

        }


    }

    /**
     * Unlike startFeedAd and startSplashAd, onAdLoaded comes last here, so positional callers must
     * match this order. In both branches a load error ends the request through onAdFinished, with
     * the code dropped.
     */
    @JvmStatic
    fun startInterstitialAd(
        activity: Activity,
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
        onAdLoaded: (Ad) -> Unit = {}
    ) {


        if (!AdSdk.isInitSuccess()) {
            AdLog.log(TAG, "Sdk is not init, just return. ")
            onAdFinished.invoke()
            return
        }

        if (AdSdk.isVip) {
            AdLog.log(TAG, "load interstitial ad , isVip true , skip load ad.}")
            onAdFinished.invoke()
            return
        }

        if (!AdSdk.isAdAllowed()) {
            AdLog.log(TAG, "in black mode, start to load local InterstitialAd")

            val loader = LocalInterstitialAdLoader()
            val renderer = LocalInterstitialAdRenderer(activity)
            // Local interstitials are not tracked by AdAutoRelease; their callback destroys the ad
            // on close instead.
            val callback = localInterstitialAdCallback(onAdShow, onAdFinished)

            // reuse the latest pooled local ad first
            val item = adPool.findLast { it is LocalInterstitialAd }

            if (item != null) {
                AdLog.log(TAG, "load ad success from adPool. ")

                onAdLoaded.invoke(item)

                renderer.render(item, callback)
                adPool.remove(item)
            } else {

                AdLog.log(TAG, "start to load ad . ")
                loadAndRenderAd<LocalInterstitialAd>(loader, activity, onAdLoaded, renderer, callback) {
                    onAdFinished.invoke()
                }
            }


        } else {

            val loader = InterstitialAdLoader()
            val renderer = InterstitialAdRenderer(activity)
            // This callback reports every remote interstitial show and close to the AdAutoRelease
            // for this activity.
            val adCallback = interstitialAdCallback(activity, onAdShow, onAdFinished)

            // reuse the latest pooled ad first
            val poolItem: Ad? = adPool.findLast { it is InterstitialAd }

            // Pooled InterstitialAds come from preloadInterstitialAd, so after a successful
            // preload this branch renders without waiting for a load.
            if (poolItem != null) {
                AdLog.log(TAG, "load ad success from adPool. ")

                onAdLoaded.invoke(poolItem)

                renderer.render(poolItem, adCallback)
                adPool.remove(poolItem)

            } else {

                AdLog.log(TAG, "start to load ad . ")

                loadAndRenderAd<InterstitialAd>(loader, activity, onAdLoaded, renderer, adCallback) {
                    onAdFinished.invoke()
                }
            }

        }

    }



    /**
     * Outcomes go to onRewarded or onInvalid. onInvalid gets 0 when the SDK is not initialised,
     * the loader's code on a load error, the renderer's code on a failed show, and -1 on a close
     * without reward. onShown fires only for remote ads, since the local callback has no show
     * handler.
     */
    fun startRewardAd(
        activity: Activity,
        onRewarded: () -> Unit,
        onInvalid: (errorCode: Int) -> Unit = {},
        onShown: () -> Unit = {}
    ) {

        if (!AdSdk.isInitSuccess()) {
            AdLog.log(TAG, "Sdk is not init, just return. ")
            onInvalid.invoke(0)
            return
        }


        // With isVip set, the reward is granted right away without showing any ad.
        if (AdSdk.isVip) {
            AdLog.log(TAG, "load reward ad , isVip true , skip load ad.}")
            onRewarded.invoke()
            return
        }

        if (!AdSdk.isAdAllowed()) {

            AdLog.log(
                TAG,
                "Ad will not load, isVip ${AdSdk.isVip}, isBlack ${AdConfigCache.isBlack()}"
            )

            val loader = LocalRewardAdLoader()
            val renderer = LocalRewardAdRenderer(activity)
            val adCallback = localRewardAdCallback(onInvalid, onRewarded)

            // reuse the latest pooled local ad first
            val item: Ad? = adPool.findLast { it is LocalRewardAd }

            if (item != null) {
                AdLog.log(TAG, "load ad success from adPool. ")

                // The cast holds because findLast matched only a LocalRewardAd.
                renderer.render(item as LocalRewardAd, adCallback)
                adPool.remove(item)
            } else {

                AdLog.log(TAG, "start to load ad . ")

                // Reward flows take no onAdLoaded, so an empty lambda fills that slot. onInvalid
                // receives the loader's error code directly.
                loadAndRenderAd<LocalRewardAd>(
                    loader,
                    activity,
                    { },
                    renderer,
                    adCallback,
                    onInvalid
                )
            }

        } else {

            val loader = RewardAdLoader()
            val renderer = RewardAdRenderer(activity)
            // onShown is wired into this remote callback only.
            val adCallback = rewardAdCallback(activity, onShown, onRewarded, onInvalid)

            // reuse the latest pooled ad first
            val item: Ad? = adPool.findLast { it is RewardAd }

            if (item != null) {
                AdLog.log(TAG, "load ad success from adPool. ")

                renderer.render(item as RewardAd, adCallback)
                adPool.remove(item)
            } else {

                AdLog.log(TAG, "start to load ad . ")

                loadAndRenderAd<RewardAd>(
                    loader,
                    activity,
                    { },
                    renderer,
                    adCallback,
                    onInvalid
                )
            }

        }


    }

    /**
     * firstOpen reaches only the remote SplashAdLoader; the local path ignores it.
     */
    fun startSplashAd(
        activity: Activity,
        adContainer: FrameLayout,
        firstOpen: Boolean,
        onAdLoaded: (Ad) -> Unit = {},
        onShow: () -> Unit = {},
        onAdFinished: () -> Unit = {}
    ) {


        if (!AdSdk.isInitSuccess()) {
            AdLog.log(TAG, "Sdk is not init, just return. ")
            onAdFinished.invoke()
            return
        }

        if (AdSdk.isVip) {
            AdLog.log(TAG, "load splash ad , isVip true , skip load ad.}")
            onAdFinished.invoke()
            return
        }

        if (!AdSdk.isAdAllowed()) {

            AdLog.log(TAG, "in black mode, start to load local SplashAd")

            val splashAdLoader = LocalSplashAdLoader()
            val splashRender = LocalSplashRender(adContainer, activity)
            // Local splash ads share the remote splash callback, so unlike local interstitials
            // they are tracked by AdAutoRelease.
            val adCallback = localSplashAdCallback(activity, onShow, onAdFinished)

            // reuse the latest pooled local ad first
            val item: Ad? = adPool.findLast { it is LocalSplashAd }
            if (item != null) {
                AdLog.log(TAG, "load ad success from adPool. ")

                onAdLoaded.invoke(item)

                splashRender.render(item, adCallback)
                adPool.remove(item)
            } else {

                AdLog.log(TAG, "start to load ad . ")

                loadAndRenderAd<LocalSplashAd>(
                    splashAdLoader,
                    activity,
                    onAdLoaded,
                    splashRender,
                    adCallback
                ) {
                    onAdFinished.invoke()
                }
            }


        } else {

            val splashAdLoader = SplashAdLoader(adContainer, firstOpen)
            // The remote renderer takes only the container. The activity is still used for loading
            // and for the AdAutoRelease lookup in the callback.
            val splashRender = SplashRender(adContainer)
            val adCallback = splashAdCallback(activity, onShow, onAdFinished)

            // reuse the latest pooled ad first
            val item: Ad? = adPool.findLast { it is SplashAd }
            if (item != null) {
                AdLog.log(TAG, "load ad success from adPool. ")

                onAdLoaded.invoke(item)

                splashRender.render(item, adCallback)
                adPool.remove(item)
            } else {


                AdLog.log(TAG, "start to load ad . ")

                loadAndRenderAd<SplashAd>(splashAdLoader, activity, onAdLoaded, splashRender, adCallback) {
                    onAdFinished.invoke()
                }
            }
        }


    }

    /**
     * runOnUiThread shows the toast immediately when already on the UI thread and posts it
     * otherwise, so callers on any thread can use this.
     */
    fun showToast(activity: Activity, message: String) {
        return activity.runOnUiThread {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    // Loads an ad in the app scope, then hands it to onLoaded and renders it; a load error reports its code.
    private inline fun <reified T : Ad> loadAndRenderAd(
        loader: AdLoader,
        activity: Activity,
        crossinline onLoaded: (T) -> Unit,
        renderer: AdRenderer,
        callback: AdRenderCallback,
        crossinline onError: (Int) -> Unit
    ) {
        // Fire-and-forget: the function returns before the load finishes, and the app-wide scope
        // does not cancel it when the caller's screen closes.
        appScope.launch {
            when (val state = loader.load(activity)) {
                is AdLoadState.Success -> {
                    // Because T is reified, this cast is checked at runtime. A loader returning
                    // another Ad type throws ClassCastException in the coroutine instead of
                    // rendering.
                    val ad = state.ad as T
                    // onLoaded runs before render, so the caller gets the ad even when the render
                    // later reports a failed show.
                    onLoaded(ad)
                    renderer.render(ad, callback)
                }

                is AdLoadState.Error -> onError(state.code)
            }
        }
    }


    /**
     * Feedback behind a reward ad: onStart runs as the request starts, onSuccess when the reward
     * is granted, onFailed when no ad can be had.
     */
    fun showFeedback(
        activity: Activity,
        onStart: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onFailed: () -> Unit = {}
    ) {
        // onStart runs before any check, so it fires even when the result is immediate, as with
        // isVip or an uninitialised SDK.
        onStart.invoke()
        // onInvalid's error code is dropped; each invalid outcome becomes a plain onFailed call.
        startRewardAd(activity, onRewarded = onSuccess, onInvalid = { onFailed.invoke() })
    }

    // Loads a remote interstitial into adPool for the next startInterstitialAd.
    private suspend fun loadInterstitialAdInBackground(activity: Activity) {
        // Uses a fresh remote loader and no renderer, so the ad is only stored for a later show.
        when (val state = InterstitialAdLoader().load(activity)) {
            is AdLoadState.Success -> {
                AdLog.log(TAG, "preload InterstitialAd success, add to adPool.")
                adPool.add(state.ad)
            }

            is AdLoadState.Error -> AdLog.log(TAG, "preload InterstitialAd failed, code ${state.code}, msg ${state.message}")
        }
    }

    // The remote feed path once the container is laid out: a pooled feed ad first, else a load as
    // wide as the container.
    private fun showFeedAd(
        onAdLoaded: (Ad) -> Unit,
        onAdShown: (Ad, width: Int, height: Int) -> Unit,
        onAdFinished: () -> Unit
    ): (FragmentActivity, ViewGroup) -> Unit = { activity, container ->
        val release = autoReleaseFor(activity)
        val renderer = FeedAdRenderer(container, activity)
        val adCallback = feedAdCallback(onAdShown, release, onAdFinished)
        val poolItem = adPool.findLast { it is FeedAd }
        if (poolItem != null) {
            AdLog.log(TAG, "load ad success from adPool. ")
            onAdLoaded.invoke(poolItem)
            renderer.render(poolItem, adCallback)
            adPool.remove(poolItem)
        } else {
            AdLog.log(TAG, "start to load ad . ")
            // The container's laid-out width goes to FeedAdLoader. For a container 1080 px wide,
            // the loader is built with 1080.
            loadAndRenderAd<FeedAd>(FeedAdLoader(container.width), activity, onAdLoaded, renderer, adCallback) {
                onAdFinished.invoke()
            }
        }
    }

    // Feed ads: a show is passed on and tracked, a failed show or a close finishes the request.
    private fun feedAdCallback(
        onAdShown: (Ad, width: Int, height: Int) -> Unit,
        release: AdAutoRelease,
        onAdFinished: () -> Unit
    ): AdRenderCallback = object : AdRenderCallback {
        // A failed show ends the request, so callers waiting on onAdFinished are not left waiting.
        override fun onAdShowFail(code: Int, message: String) {
            super.onAdShowFail(code, message)
            onAdFinished.invoke()
        }

        override fun onAdShow(ad: Ad, width: Int, height: Int) {
            onAdShown.invoke(ad, width, height)
            release.onAdShow(ad)
        }

        override fun onAdFinished(ad: Ad) {
            // The caller hears of the close before the AdAutoRelease does; interstitialAdCallback
            // uses the reverse order.
            onAdFinished.invoke()
            release.onAdFinish(ad)
        }
    }

    /**
     * Local feed ads get the identical callback, so they too are tracked by AdAutoRelease and end
     * on a failed show.
     */
    private fun localFeedAdCallback(
        onAdShown: (Ad, width: Int, height: Int) -> Unit,
        release: AdAutoRelease,
        onAdFinished: () -> Unit
    ): AdRenderCallback = feedAdCallback(onAdShown, release, onAdFinished)

    // Interstitials: onAdShow on show; a close or a failed show ends the request with onAdFinished.
    private fun interstitialAdCallback(activity: Activity, onAdShow: () -> Unit, onAdFinished: () -> Unit): AdRenderCallback {
        // Looked up once when the callback is built, so shows and closes report to the tracker of
        // the activity passed here.
        val release = autoReleaseFor(activity)
        return object : AdRenderCallback {
            override fun onAdShowFail(code: Int, message: String) {
                super.onAdShowFail(code, message)
                onAdFinished.invoke()
            }

            override fun onAdShow(ad: Ad, width: Int, height: Int) {
                // The super call keeps the interface's default log line before the extra work.
                super.onAdShow(ad, width, height)
                onAdShow.invoke()
                release.onAdShow(ad)
            }

            override fun onAdFinished(ad: Ad) {
                release.onAdFinish(ad)
                onAdFinished.invoke()
            }
        }
    }

    /**
     * No AdAutoRelease is involved here. The ad is destroyed directly when it closes, before
     * onAdFinished runs.
     */
    private fun localInterstitialAdCallback(onAdShow: () -> Unit, onAdFinished: () -> Unit): AdRenderCallback =
        object : AdRenderCallback {
            override fun onAdShowFail(code: Int, message: String) {
                super.onAdShowFail(code, message)
                onAdFinished.invoke()
            }

            override fun onAdShow(ad: Ad, width: Int, height: Int) {
                super.onAdShow(ad, width, height)
                onAdShow.invoke()
            }

            override fun onAdFinished(ad: Ad) {
                ad.destroy()
                onAdFinished.invoke()
            }
        }

    // Reward ads: the reward is granted when the ad closes after the network (or, for a local ad,
    // its time on screen) granted it; a failed show, or a close before that (-1), goes to
    // onInvalid.
    private fun rewardAdCallback(
        activity: Activity,
        onShown: () -> Unit,
        onRewarded: () -> Unit,
        onInvalid: (errorCode: Int) -> Unit
    ): AdRenderCallback {
        val release = autoReleaseFor(activity)
        return object : AdRenderCallback {
            override fun onAdShowFail(code: Int, message: String) {
                super.onAdShowFail(code, message)
                onInvalid.invoke(code)
            }

            override fun onAdShow(ad: Ad, width: Int, height: Int) {
                super.onAdShow(ad, width, height)
                onShown.invoke()
                release.onAdShow(ad)
            }

            override fun onAdFinished(ad: Ad) {
                AdLog.log(TAG, "reward ad closed, rewarded ${(ad as? RewardAd)?.rewarded}")
                // The as? cast yields null for any non-RewardAd, which also falls to
                // onInvalid(-1), as does rewarded being false. The tracker hears of the close only
                // after the caller.
                if ((ad as? RewardAd)?.rewarded == true) onRewarded.invoke() else onInvalid.invoke(-1)
                release.onAdFinish(ad)
            }
        }
    }

    /**
     * Overrides no onAdShow, so a show only gets the default log line and the ad is never tracked
     * by AdAutoRelease; the ad is destroyed when it closes.
     */
    private fun localRewardAdCallback(onInvalid: (errorCode: Int) -> Unit, onRewarded: () -> Unit): AdRenderCallback =
        object : AdRenderCallback {
            override fun onAdShowFail(code: Int, message: String) {
                super.onAdShowFail(code, message)
                onInvalid.invoke(code)
            }

            override fun onAdFinished(ad: Ad) {
                AdLog.log(TAG, "local reward ad closed, rewarded ${(ad as? LocalRewardAd)?.rewarded}")
                ad.destroy()
                if ((ad as? LocalRewardAd)?.rewarded == true) onRewarded.invoke() else onInvalid.invoke(-1)
            }
        }

    // Splash ads: onShow on show; a close, a timeout or a failed show ends it with onAdFinished.
    private fun splashAdCallback(activity: Activity, onShow: () -> Unit, onAdFinished: () -> Unit): AdRenderCallback =
        interstitialAdCallback(activity, onShow, onAdFinished)

    /**
     * Chains local splash to splash to interstitial callback, so all three share one event
     * mapping, including AdAutoRelease tracking.
     */
    private fun localSplashAdCallback(activity: Activity, onShow: () -> Unit, onAdFinished: () -> Unit): AdRenderCallback =
        splashAdCallback(activity, onShow, onAdFinished)
}
