/*
 * Robolectric test that drives the app's ad loaders against a stub server through three setups.
 * First a VIP user, whose requests finish without granting a reward. Then a blacklisted,
 * non-compliant config, where local ads stand in and non-VIP reward ads pay only when watched.
 * Last a compliant config, where the splash screen preloads an interstitial that the next request
 * takes from the pool. The finally block resets VIP and both server flags so later tests see the
 * default state.
 */
package com.ralterix.android.ad.core

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.StubAdView
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.repository.repo.user.UserInfoRepository
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.user.store
import kotlinx.coroutines.runBlocking
import com.solsalix.photorepair.ui.main.adSdkHeldBack
import com.solsalix.photorepair.ui.main.closeAd
import com.solsalix.photorepair.ui.main.startAgain
import com.solsalix.photorepair.ui.vm.later
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import stubserver.AdRoutes

class AdLoadersTest : AppTest() {

    @Test
    fun requestsPassTheGatesInOrderAndReusePooledAds() {
        val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val box = FrameLayout(act).also { act.setContentView(it) }
        val got = mutableListOf<String>()
        // Fires all four ad kinds and returns the callback tags in firing order. Only callbacks
        // that run before the return are captured, so each loader must answer synchronously here.
        fun requestAll(): List<String> {
            got.clear()
            AdLoaders.startFeedAd(act, box, onAdFinished = { got += "feed" })
            AdLoaders.startInterstitialAd(act, onAdFinished = { got += "interstitial" })
            // The second lambda receives an int code, recorded as a tag such as invalid0.
            AdLoaders.startRewardAd(act, { got += "reward" }, { got += "invalid$it" })
            AdLoaders.startSplashAd(act, box, false, onAdFinished = { got += "splash" })
            return got.toList()
        }
        /** The user's VIP days on the server, refreshed into the stored user: the app's VIP gate follows it. */
        fun vipDays(days: Int) {
            // !! fails the test if the stub server has no user for the stored token.
            server.userByToken(store.token)!!.vipDays = days
            runBlocking { GlobalContext.get().get<UserInfoRepository>().refreshUserInfo() }
            // Polls until the SDK's VIP flag matches: 30 days gives true, 0 gives false.
            assertTrue(waitFor { AdSdk.isVip == days > 0 })
        }
        /** A reward ad closed at once is invalid; one watched for a second grants the reward as it closes. */
        fun rewardOnlyWhenWatched(closeTag: String) {
            got.clear()
            // Two rounds: round 0 closes at once, and round 1 runs four later() steps before
            // closing. The expected tags are invalid-1 from the first round and reward from the
            // second.
            repeat(2) {
                AdLoaders.startRewardAd(act, { got += "reward" }, { got += "invalid$it" })
                assertTrue(waitFor { act.window.decorView.findViewWithTag<View>(closeTag) != null })
                repeat(it * 4) { later() }
                // Fails the test if closeAd reports no close.
                assertTrue(act.closeAd(closeTag))
            }
            assertEquals(listOf("invalid-1", "reward"), got)
        }
        try {
            // Requests start only once the SDK is held back and a token is stored.
            assertTrue(waitFor { adSdkHeldBack() && store.token != null })
            vipDays(30)
            // As VIP, every loader finishes without an ad, and the reward request reports invalid0
            // instead of granting.
            assertEquals(listOf("feed", "interstitial", "invalid0", "splash"), requestAll())

            AdRoutes.setBlacklisted(server, true)
            AdRoutes.setCompliant(server, false)
            // Reruns startup so the blacklisted, non-compliant config takes effect.
            startAgain()
            // The SDK must initialize even though privacy was never agreed.
            assertTrue("no consent needed", waitFor { AdSdk.isInitSuccess() })
            assertTrue(AdConfigCache.isBlack() && !AdLocalCache.isPrivacyAgree)
            // Blacklisted and still VIP: every loader finishes, and this time the reward is
            // granted.
            assertEquals(listOf("feed", "interstitial", "reward", "splash"), requestAll())
            vipDays(0)
            // Without VIP in blacklist mode, the interstitial is a local ad carrying
            // LocalAds.CLOSE_TAG; closing it fires the finish callback.
            AdLoaders.startInterstitialAd(act, onAdFinished = { got += "local closed" })
            assertTrue(waitFor { act.closeAd(LocalAds.CLOSE_TAG) })
            assertEquals("local closed", got.last())
            rewardOnlyWhenWatched(LocalAds.CLOSE_TAG)

            AdRoutes.setBlacklisted(server, false)
            AdRoutes.setCompliant(server, true)
            // Privacy is agreed so that the next startup takes the full SDK path.
            AdLocalCache.isPrivacyAgree = true
            startAgain()
            assertTrue(waitFor { AdSdk.isInitSuccess() && !AdConfigCache.isBlack() })
            // Launching the splash activity triggers preloading into adPool.
            Robolectric.buildActivity(SplashAdLauncherActivity::class.java).setup()
            assertTrue("preloaded", waitFor { AdLoaders.adPool.any { it is InterstitialAd } })
            val pooled = AdLoaders.adPool.last { it is InterstitialAd }
            var loaded: Ad? = null
            // A request made while a preloaded interstitial exists takes it from the pool at once:
            // the same object reaches onAdLoaded and leaves adPool.
            AdLoaders.startInterstitialAd(act, onAdLoaded = { loaded = it })
            assertSame(pooled, loaded)
            assertFalse(pooled in AdLoaders.adPool)
            assertTrue(waitFor { act.closeAd() })
            // The SDK's stub reward ads must follow the same watched-or-invalid rule as the local
            // ones.
            rewardOnlyWhenWatched(StubAdView.CLOSE_TAG)
        } finally {
            AdSdk.isVip = false
            AdRoutes.setBlacklisted(server, false)
            AdRoutes.setCompliant(server, true)
        }
    }
}
