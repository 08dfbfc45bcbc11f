/*
 * Launcher screen that shows the app's SplashAdView and waits briefly for the ad SDK. It then runs
 * the splash ad through AdLoaders and leaves once the ad reports finished. On a cold start it
 * opens AdConfig.mainActivity; on a hot start it only closes, uncovering the activity it was
 * started over.
 */
package com.ralterix.android.ad.core.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The launcher: shows the app's SplashAdView with its progress animation, waits up to
 * INIT_WAIT_MS for the ad SDK (not when init is held back for the privacy dialog), shows a splash
 * ad, then opens AdConfig.mainActivity and closes. A hot start (EXTRA_HOT_START) only closes.
 */
class SplashAdLauncherActivity : AppCompatActivity() {
    private var splashAdView: SplashAdView? = null
    private var leaving = false
    /**
     * Read from the launching intent on each access; false when the extra is absent.
     */
    private val hotStart: Boolean
        get() = intent.getBooleanExtra(EXTRA_HOT_START, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When getAdConfig throws IllegalAccessException, the activity closes before setting any
        // content.
        val config: AdConfig = try {
            AdSdk.getAdConfig()
        } catch (e: IllegalAccessException) {
            finish()
            return
        }
        val view = config.splashAdView
        splashAdView = view
        setContentView(view.createView(this))
        view.startProgressAnimation()
        lifecycleScope.launch {
            // The wait is skipped when init is held back (the switch is compliant and privacy is
            // not agreed), since the SDK would not start in those three seconds.
            if (AdLocalCache.isPrivacyAgree || !AdConfigCache.isCompliant()) {
                withTimeoutOrNull(INIT_WAIT_MS) {
                    // Polls every 100 ms, at most about 30 times. On timeout the splash ad is
                    // started anyway.
                    while (!AdSdk.isInitSuccess()) delay(100)
                }
            }
            if (!hotStart) AdLoaders.preloadInterstitialAd(this@SplashAdLauncherActivity)
            // !hotStart is passed as the cold-start flag, which also lengthens the network load
            // timeout.
            AdLoaders.startSplashAd(
                this@SplashAdLauncherActivity,
                view.getSplashAdContainer(),
                !hotStart,
                onAdFinished = { leave(config) }
            )
        }
    }

    private fun leave(config: AdConfig) {
        // Guards against the finish callback firing twice or while the activity is closing, so
        // mainActivity is started at most once.
        if (leaving || isFinishing) return
        leaving = true
        splashAdView?.stopProgressAnimation()
        if (!hotStart) startActivity(Intent(this, config.mainActivity))
        finish()
    }

    override fun onDestroy() {
        // Stops the animation when the activity is destroyed without going through leave.
        splashAdView?.stopProgressAnimation()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_HOT_START = "hot_start"
        const val INIT_WAIT_MS = 3000L
    }
}
