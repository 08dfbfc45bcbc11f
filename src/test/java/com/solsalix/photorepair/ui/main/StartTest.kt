/*
 * Covers the app's start. That means the guest login and its refresh on the next start, the splash
 * leading to the three-tab main screen, the tab bar with its interstitials and event-driven
 * switching, and the startup order of the free-card offer and the privacy prompt. The helpers at
 * file level are shared with other tests. startAgain builds a second App on the same data. closeAd
 * searches the window layers above the activity's own content, from the top down, clicks the first
 * close tag it finds and reports whether it found one. adSdkHeldBack tells whether the ad config
 * has arrived while the SDK is still not initialised. Ad state lives in AdLocalCache flags, which
 * the tests set before building MainActivity.
 */
package com.solsalix.photorepair.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.openadsdk.StubAdView
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.solsalix.photorepair.App
import com.solsalix.photorepair.AppInitial
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.dialog.BuyRepairDialog
import com.solsalix.photorepair.event.MainTabSwitchEvent
import com.whymjy.photorepair.R
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubserver.StubServer

/** The app's next start in the same test: a new App on the same data (its onCreate again). */
internal fun startAgain() {
    // Koin is global, and App.onCreate starts it again, which fails while the previous context is
    // still running.
    stopKoin()
    val app = App()
    // attach is not public, so it is called by reflection. Passing the running application's base
    // context lets the new App read the same preferences and files.
    ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
    app.onCreate()
}

/** Closes the topmost ad shown over the activity (stand-in or local ad); false when none is shown. */
internal fun Activity.closeAd(tag: String = StubAdView.CLOSE_TAG) = (window.decorView as ViewGroup).let { d ->
    (d.childCount - 1 downTo 1).firstNotNullOfOrNull { d.getChildAt(it).findViewWithTag<View>(tag) }?.performClick() != null
}

/** The ad switch has come and, without privacy consent, holds the ad SDK back. */
internal fun adSdkHeldBack() = AdConfigCache.getBusinessId().isNotEmpty() && !AdSdk.isInitSuccess()

class StartTest : AppTest() {

    @Test
    fun startLogsInAsGuestAndLeadsFromTheSplashToTheThreeTabs() {
        // The store is fetched from Koin at each point of use, because startAgain replaces the
        // whole context.
        val store = GlobalContext.get().get<UserDataStore>()
        assertTrue("guest login", waitFor { !store.token.isNullOrEmpty() })
        // The start installs AppInitial as the default uncaught exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is AppInitial)
        val token = store.token!!
        // The token belongs to a guest user on the server. Raising that user's card count there
        // shows whether the next start refreshes the user info from the server.
        val guest = server.userByToken(token)!!
        assertTrue(guest.guest)
        guest.usableCount = 7
        startAgain()
        val again = GlobalContext.get().get<UserDataStore>()
        // The token stays the same while the user info is fetched again, so the 7 set on the
        // server appears in the local store.
        assertTrue("user refresh on the next start", waitFor { again.userInfo?.usable_count == 7 })
        assertEquals(token, again.token)

        // The splash launcher moves on by starting MainActivity, and the test then builds
        // MainActivity from that same intent.
        val splash = Robolectric.buildActivity(SplashAdLauncherActivity::class.java).setup().get()
        var next: Intent? = null
        assertTrue("splash leads on", waitFor { next = shadowOf(splash).nextStartedActivity; next != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // Each tab has a custom view whose tv_text holds its label, and the labels must appear in
        // this order.
        assertEquals(listOf("图片工具", "照片查找", "我的"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_text).text.toString()
        })
    }

    @Test
    fun tabsShowIconsStyleTheSelectionShowASwitchAdOnceAndFollowTheEvent() {
        // Marks the VIP dialog as already shown and privacy as agreed, so MainActivity opens with
        // no dialog and the ad SDK may initialise.
        AdLocalCache.vipDialogShowed = true
        AdLocalCache.isPrivacyAgree = true
        assertTrue(waitFor { AdSdk.isInitSuccess() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only the startup interstitial appears, and the next check proves that no VIP dialog or
        // other dialog came with it.
        assertTrue("the startup interstitial alone", waitFor { main.closeAd() })
        assertTrue(main.supportFragmentManager.fragments.none { it is BuyRepairDialog } && ShadowDialog.getLatestDialog() == null)
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)
        fun view(i: Int) = tabs.getTabAt(i)!!.customView!!
        // The selected tab's label uses bold, which is checked by identity against the shared
        // Typeface.DEFAULT_BOLD instance.
        fun bold() = (0..2).map { view(it).findViewById<TextView>(R.id.tv_text).typeface === Typeface.DEFAULT_BOLD }
        assertTrue((0..2).all { view(it).findViewById<ImageView>(R.id.iv_icon).drawable != null })
        assertEquals(listOf(true, false, false), bold())

        // A tap on a tab moves the pager and restyles the labels at once, then shows a tab-switch
        // interstitial.
        tabs.getTabAt(1)!!.view.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(false, true, false), bold())
        assertTrue("tab-switch interstitial", waitFor { main.closeAd() })
        // A MainTabSwitchEvent posted on the default bus switches the pager at once, and the first
        // visit to tab 2 brings its own ad.
        EventBus.getDefault().post(MainTabSwitchEvent(2))
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(false, false, true), bold())
        assertTrue(waitFor { main.closeAd() })
        EventBus.getDefault().post(MainTabSwitchEvent(1))
        // Going back to tab 1, which already had its switch ad, must show none. The waitFor with
        // an always-true condition runs first, then closeAd reports whether an ad is up.
        assertFalse("one switch ad a tab", waitFor { true } && main.closeAd())
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun startupFlowOffersFreeCardsOnceThenAsksForPrivacy() {
        val store = GlobalContext.get().get<UserDataStore>()
        // Without privacy consent, the ad SDK stays held back once the ad config arrives, which
        // sets up the privacy dialog below.
        assertTrue(waitFor { store.token != null && adSdkHeldBack() })
        // The same number serves both logins below, so the second login reaches the same server
        // user.
        val phone = "139" + (10000000..99999999).random()
        // Logs in through the repository directly, using the code the server logged, with no login
        // screen involved.
        fun login() = runBlocking {
            GlobalContext.get().get<LoginRepository>().run { sendVerifyCode(phone); phoneLogin(phone, server.lastCode(phone)) }
        }
        // Returns true when any shown dialog has a view carrying the text, which is how the app's
        // tips are found.
        fun shown(text: String) = ShadowDialog.getShownDialogs().any { d ->
            ArrayList<View>().also { d.window!!.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        // Builds a fresh MainActivity, waits for the VIP dialog with its free-card bar visible and
        // lets the caller act on it. It then waits for the privacy dialog that follows and returns
        // it.
        fun startAndAnswer(answer: (BuyRepairDialog) -> Unit): android.app.Dialog {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            var vip: BuyRepairDialog? = null
            assertTrue("VIP free-card dialog", waitFor {
                vip = main.supportFragmentManager.fragments.filterIsInstance<BuyRepairDialog>().firstOrNull()
                vip?.view?.findViewById<View>(R.id.layout_new_user_give)?.isShown == true
            })
            answer(vip!!)
            var privacy: android.app.Dialog? = null
            assertTrue("privacy dialog next", waitFor {
                // lastOrNull combined with isShowing picks the newest privacy dialog that is still
                // up, never one that was dismissed earlier.
                privacy = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btn_privacy_agree) != null }
                privacy != null
            })
            return privacy!!
        }
        fun startAndClaim() = startAndAnswer { it.requireView().findViewById<View>(R.id.layout_new_user_give).performClick() }
        login()
        val afterBack = startAndAnswer {
            // The gift bar's text is found by its visible words, and exactly one view with a real
            // height must carry it.
            val gift = ArrayList<View>().also { v -> it.requireView().findViewsWithText(v, "新用户免费领取修复卡", View.FIND_VIEWS_WITH_TEXT) }
            assertTrue("the gift bar's word shows", gift.single().run { isShown && height > 0 })
            // Backing out of the VIP dialog without claiming still leads on to the privacy dialog.
            it.requireDialog().onBackPressed()
        }
        // Closing the first privacy dialog without a choice leaves consent unset for the next
        // start.
        afterBack.dismiss()
        // Clearing the flag lets the next start offer the VIP dialog again.
        AdLocalCache.vipDialogShowed = false
        val privacy = startAndClaim()
        // The claim shows the success tip, and the server's free-card count reaches the local user
        // info.
        assertTrue(waitFor { shown("领取成功") && store.userInfo?.usable_count == StubServer.FREE_CARDS })
        // Declining leaves the dialog closed, consent unset and the SDK not initialised.
        privacy.findViewById<View>(R.id.btn_privacy_decline).performClick()
        assertFalse(privacy.isShowing || AdLocalCache.isPrivacyAgree || AdSdk.isInitSuccess())

        AdLocalCache.vipDialogShowed = false
        // Logging the same number in again reaches the same server user, who has already claimed
        // the gift.
        login()
        val privacyAgain = startAndClaim()
        // Each start shows its own instance of the privacy dialog.
        assertNotSame(privacy, privacyAgain)
        // A second claim is refused with the tip that the free uses were already claimed.
        assertTrue(waitFor { shown("您已领取过免费次数") })
        privacyAgain.findViewById<View>(R.id.btn_privacy_agree).performClick()
        // Agreeing stores both consent and the VIP dialog flag, and the SDK then initialises.
        assertTrue(AdLocalCache.isPrivacyAgree && AdLocalCache.vipDialogShowed)
        assertTrue("ad SDK starts on consent", waitFor { AdSdk.isInitSuccess() })
    }
}
