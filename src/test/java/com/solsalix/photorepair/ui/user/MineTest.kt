/*
 * Checks the mine tab of the main screen, first for a guest and then for a phone-number user.
 * mine() builds a fresh MainActivity, selects the tab and waits for the MineFragment's view,
 * returning both so that taps go through click(main, view). After login the test calls mine()
 * again, so the header, card count and recent list are read from a newly built screen. Guest taps
 * are expected to lead to LoginActivity. A logged-in user's entries open their own screens, web
 * pages that carry the channel, a dialog or a dial intent.
 */
package com.solsalix.photorepair.ui.user

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.activity.AlbumPreviewActivity
import com.solsalix.photorepair.ui.login.LoginActivity
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.main.adSdkHeldBack
import com.solsalix.photorepair.ui.vip.VipActivity
import com.solsalix.photorepair.ui.vm.addPictures
import com.whymjy.photorepair.R
import org.junit.Assert.*
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

class MineTest : AppTest() {

    /**
     * Tab index 2 holds MineFragment, which is added asynchronously, so its view is waited for
     * first; if it never appears, first{} or requireView throws instead of returning.
     */
    private fun mine(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        return main to main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
    }

    @Test
    fun mineHeaderAndEntriesForGuestThenPhoneUser() {
        // The && makes the ad SDK wait start only after the guest token is present, and both must
        // hold before the screen is built.
        assertTrue(waitFor { !store.token.isNullOrEmpty() } && waitFor { adSdkHeldBack() })
        // These are vars because the screen is rebuilt after login, and text and open capture
        // them, so from then on they read the new screen.
        var (main, v) = mine()
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        fun open(id: Int) = click(main, v.findViewById(id))
        assertEquals(listOf("一键登录", "登录享受更多权益"), listOf(text(R.id.tv_name), text(R.id.tv_tip)))
        // Settings are hidden for a guest; for the logged-in user the entry is opened further
        // down.
        assertEquals(View.GONE, v.findViewById<View>(R.id.layout_setting).visibility)
        assertEquals(LoginActivity::class.java.name, open(R.id.tv_name)!!.component!!.className)
        assertTrue(open(R.id.layout_vip)!!.getBooleanExtra("OPEN_VIP", false))
        // For a guest, feedback also leads to login but, unlike the VIP entry, without OPEN_VIP.
        val feedLogin = open(R.id.layout_feed)!!
        assertEquals(LoginActivity::class.java.name to false, feedLogin.component!!.className to feedLogin.getBooleanExtra("OPEN_VIP", false))

        // The number is 138, then 1000 plus a random value truncated below 8999 (so 1000 to 9998),
        // then 5678, e.g. 13843215678, giving a new user each run whose header masks it as
        // 138xxxx5678.
        val user = login("138" + (1000 + (Math.random() * 8999).toInt()) + "5678")
        assertTrue(waitFor { text(R.id.tv_name) == "138xxxx5678" && text(R.id.tv_tip) == "欢迎您，祝您生活愉快" })
        // Twelve pictures, one second apart, are uploaded, while the recent list below is expected
        // to show only 10 of them.
        addPictures(user, *LongArray(12) { 1_700_000_000L + it })
        // addPictures overwrites usableCount with the number of pictures, so the count of 3 is set
        // after it.
        user.usableCount = 3
        mine().let { main = it.first; v = it.second }
        assertTrue(waitFor { text(R.id.tv_repair_count) == "当前剩余3张修复卡" })
        val recent = v.findViewById<RecyclerView>(R.id.rv_recently)
        assertTrue(waitFor { recent.adapter!!.itemCount == 10 && recent.findViewHolderForAdapterPosition(0) != null })
        assertEquals(AlbumPreviewActivity::class.java.name, click(main, recent.findViewHolderForAdapterPosition(0)!!.itemView)!!.component!!.className)
        // The two lists pair up by position: each entry id is expected to open the activity at the
        // same index.
        assertEquals(listOf(VipActivity::class, AboutUsActivity::class, SettingActivity::class, FeedbackReportActivity::class).map { it.java.name },
            listOf(R.id.layout_vip, R.id.layout_about, R.id.layout_setting, R.id.layout_report).map { open(it)!!.component!!.className })
        val channel = GlobalContext.get().get<ChannelInfoProvider>().channel
        // Each legal entry passes a url ending in /pages/<page>?channel=<channel>, e.g.
        // /pages/policy?channel= followed by the provider's channel.
        for ((id, page) in listOf(R.id.layout_privacy to "policy", R.id.layout_service to "service", R.id.layout_user_info to "userinfo", R.id.layout_third_info to "thirdinfo"))
            assertTrue(open(id)!!.getStringExtra("url")!!.endsWith("/pages/$page?channel=$channel"))
        // For a logged-in user feedback shows an AlertDialog rather than starting a screen, so the
        // Intent open returns is ignored here.
        open(R.id.layout_feed)
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        open(R.id.layout_contact)
        // Contact opens a dialog, and its btn_call_kf_1 is expected to start ACTION_DIAL with the
        // stub server's service number.
        click(main, ShadowDialog.getLatestDialog().findViewById(R.id.btn_call_kf_1))
        val dial = started(main)!!
        assertEquals(Intent.ACTION_DIAL to "tel:" + StubServer.SERVICE_NUMBER, dial.action to dial.dataString)
    }
}
