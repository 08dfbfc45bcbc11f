/*
 * Tests buying repair cards on VipActivity and on the BuyRepairDialog that the main screen shows,
 * with the stub server deciding whether an order is paid. The order helper taps pay and, when
 * given a host, accepts the VipAgreeDialog found among the host's fragments. It then waits until
 * the server records a new order and marks it paid only if asked, so the test and not a payment
 * app chooses the outcome. The first test also claims the new-user gift through an ad and checks
 * that an unpaid order changes neither the user nor the screen.
 */
package com.solsalix.photorepair.ui.vip

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.StubAdView
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.repository.network.api.model.VipBean
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.user.*
import com.solsalix.photorepair.dialog.BuyRepairDialog
import com.solsalix.photorepair.dialog.VipAgreeDialog
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.main.adSdkHeldBack
import com.solsalix.photorepair.ui.main.closeAd
import com.solsalix.photorepair.ui.vm.later
import com.whymjy.photorepair.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class VipTest : AppTest() {
    /**
     * Waits for the row to be laid out and ignores the wait's result; if the row never appears,
     * the second lookup's !! throws.
     */
    private fun RecyclerView.row(i: Int) = waitFor { findViewHolderForAdapterPosition(i) != null }.let { findViewHolderForAdapterPosition(i)!!.itemView }

    /** Taps [pay] (agreeing in [host]'s VipAgreeDialog), waits for the order before the app asks for payment and marks it paid if [paid]. */
    private fun order(a: Activity, pay: View, paid: Boolean, host: (() -> List<Fragment>)? = null) {
        // A new order shows up as a change in lastOrderNo from this value.
        val before = server.lastOrderNo()
        click(a, pay)
        // Without a host, or if no agreement dialog shows in time, the tap on btn_right is
        // skipped.
        if (host != null && waitFor { host().any { it is VipAgreeDialog && it.view != null } })
            click(a, host().first { it is VipAgreeDialog }.requireView().findViewById(R.id.btn_right))
        // This busy-waits on the test thread for up to 10 s, sleeping 5 ms between checks, and
        // falls through once the time runs out.
        val end = System.currentTimeMillis() + 10_000
        while (server.lastOrderNo() == before && System.currentTimeMillis() < end) Thread.sleep(5)
        if (paid) assertTrue(server.markPaid(server.lastOrderNo()))
        // With no host, the ?: true lets this pass at once.
        assertTrue(waitFor { host?.invoke()?.none { it is VipAgreeDialog } ?: true })
    }

    @Test
    fun vipActivitySelectsPaysOnlyWhenMarkedPaidAndGivesTheNewUserCards() {
        assertTrue(waitFor { !store.token.isNullOrEmpty() })
        // The gift below is delivered through an ad, so privacy is marked agreed and the test
        // waits for the ad SDK to report a successful init.
        AdLocalCache.isPrivacyAgree = true
        assertTrue(waitFor { AdSdk.isInitSuccess() })
        val user = login()
        val a = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val b = a.binding
        assertTrue(waitFor { a.mAdapter.data.size == 3 })
        // Of the three cards from the server, the first starts selected.
        assertEquals(listOf(true, false, false), a.mAdapter.data.map { it.isSelect })
        // A fourth card, with id -1, is added only on the client; tapping it is expected to keep
        // card "1" and its 6.00 price.
        a.mAdapter.addData(VipBean(-1, "新人福利", "0", 0))
        click(a, b.recyclerView.row(3))
        assertEquals("1" to "立即以6.00元购买", a.selectedCardId to b.tvPrice.text.toString())
        click(a, b.recyclerView.row(1))
        // All four entries are listed, and only the tapped second card is selected.
        assertEquals(listOf(false, true, false, false), a.mAdapter.data.map { it.isSelect })
        assertEquals("2" to "立即以19.90元购买", a.selectedCardId to b.tvPrice.text.toString())
        // Choosing Alipay clears the WeChat box, so the two pay boxes are exclusive.
        click(a, b.llPayAli)
        assertEquals(listOf(false, true), listOf(b.ivBoxWx.isSelected, b.ivBoxAli.isSelected))
        assertEquals("我已阅读并同意《会员服务协议》", b.mustPrivacyTv.text.toString())

        val give = a.findViewById<View>(R.id.layout_new_user_give)
        click(a, give)
        // The gift tap shows an ad, found by the close view's StubAdView.CLOSE_TAG.
        assertTrue(waitFor { a.window.decorView.findViewWithTag<View>(StubAdView.CLOSE_TAG) != null })
        // Four later() calls let 1.2 s of main-looper time pass before the ad is closed.
        repeat(4) { later() }
        assertTrue(a.closeAd())
        assertTrue(waitFor { "领取成功!" in tip() && give.visibility == View.GONE })
        assertTrue(waitFor { b.tvRepairCount.text.toString() == "当前剩余2张修复卡" })

        // The agreement dialog opens among the activity's own fragments, so they are the host.
        order(a, b.layoutPay, false) { a.supportFragmentManager.fragments }
        // Ten rounds of 300 ms of looper time plus a 50 ms sleep give a payment time to land, and
        // the next assert expects that none has.
        repeat(10) { later(); Thread.sleep(50) }
        // The agreement left the box checked; an unpaid order leaves vipDays at 0 and the two gift
        // cards alone, and the screen neither finishes nor reports payment.
        assertEquals(listOf(true, 0, 2, false), listOf(b.mustCheckBox.isChecked, user.vipDays, user.usableCount, a.isFinishing || "支付成功" in tip()))

        // No host is passed, since the box is already checked from the first order.
        order(a, b.layoutPay, true)
        assertTrue(waitFor { "支付成功" in tip() })
        // 2 + 5 = 7: the 19.90 card (id "2") is expected to add five cards to the two from the
        // gift.
        assertEquals("当前剩余7张修复卡", b.tvRepairCount.text.toString())
        assertTrue(waitFor { a.isFinishing })
    }

    @Test
    fun buyRepairDialogOnTheMainScreenSelectsAndPays() {
        // For this fresh user the main screen is expected to open BuyRepairDialog by itself.
        assertTrue(waitFor { !store.token.isNullOrEmpty() } && waitFor { adSdkHeldBack() })
        val user = login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { main.supportFragmentManager.fragments.any { it is BuyRepairDialog && it.view != null } })
        val d = main.supportFragmentManager.fragments.first { it is BuyRepairDialog } as BuyRepairDialog
        val b = d.binding
        assertTrue(waitFor { d.mAdapter.data.size == 3 })
        assertEquals("1" to "立即以6.00元购买", d.productId to b.tvPrice.text.toString())
        // Row 2 is card "3" at 49.90, and picking it clears the first card's selection.
        click(main, b.recyclerView.row(2))
        assertEquals(listOf("3", "立即以49.90元购买", false, true), listOf(d.productId, b.tvPrice.text.toString(), d.mAdapter.data[0].isSelect, d.mAdapter.data[2].isSelect))
        click(main, b.llPayAli)
        assertTrue(b.ivBoxAli.isSelected && !b.ivBoxWx.isSelected)
        // Inside the dialog the agreement is a child fragment of d, so the host reads its
        // childFragmentManager.
        order(main, b.layoutPay, true) { d.childFragmentManager.fragments }
        assertTrue(waitFor { store.userInfo!!.usable_count == 20 && store.userInfo!!.is_vip })
        assertEquals(30, user.vipDays)
    }
}
