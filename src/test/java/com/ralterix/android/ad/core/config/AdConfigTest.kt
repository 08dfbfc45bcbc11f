/*
 * Checks the ad config's OAID time window and what ad SDK start-up sends on channel 004 inside
 * that window. The first test is pure: it copies the current config with chosen times and maps
 * each copy through isWithinOaidTime. The second test waits for adSdkHeldBack() and sets
 * ChannelReaderUtil.a, the cached OAID and the server's compliance flag. It then starts AdSdk with
 * a window that is open, waits for the launch log and compares the server's OAID reports before
 * and after. A finally block puts the three globals back, because the server and these objects
 * outlive one test.
 */
package com.ralterix.android.ad.core.config

import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.main.adSdkHeldBack
import com.solsalix.photorepair.ui.vm.later
import com.tencent.vasdolly.helper.ChannelReaderUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubserver.AdRoutes

class AdConfigTest : AppTest() {

    @Test
    fun oaidWindowHoldsOnlyBetweenTwoSetTimes() {
        val c = AdSdk.getAdConfig()
        // The expectations fit "the current time lies between adInitTime and oaidTime, and zero
        // means unset": 1..MAX holds now (true), 1..2 ended long ago, MAX-1..MAX has not begun,
        // and a zero at either end gives false.
        assertEquals(listOf(true, false, false, false, false), listOf(
            c.copy(adInitTime = 1, oaidTime = Long.MAX_VALUE), c.copy(adInitTime = 1, oaidTime = 2),
            c.copy(adInitTime = Long.MAX_VALUE - 1, oaidTime = Long.MAX_VALUE),
            c.copy(adInitTime = 0, oaidTime = Long.MAX_VALUE), c.copy(adInitTime = 1, oaidTime = 0),
        ).map { it.isWithinOaidTime() })
    }

    @Test
    fun channel004InsideTheOaidWindowSendsTheLaunchEventWithoutTheOaidReports() {
        assertTrue(waitFor { adSdkHeldBack() })
        // Only reports carrying this test's OAID value count, and the count is compared with the
        // one taken before, so reports left by earlier tests in the same server do not matter.
        fun oaidReports() = AdRoutes.reports(server).count { it["oaid"] == "oaid-004" }
        val before = oaidReports()
        try {
            ChannelReaderUtil.a = "004"
            AdLocalCache.oaid = "oaid-004"
            AdRoutes.setCompliant(server, false)
            AdSdk.init(RuntimeEnvironment.getApplication(), AdSdk.getAdConfig().copy(adInitTime = 1, oaidTime = Long.MAX_VALUE))
            assertTrue(waitFor { ShadowLog.getLogsForTag("Convert:BDConvert").any { "launch event" in it.msg } })
            // This gives late reports time to arrive before the count is compared again: ten
            // rounds of later() and a 50 ms sleep, about half a second.
            repeat(10) { later(); Thread.sleep(50) }
            assertEquals(before, oaidReports())
        } finally {
            // These are restored even on failure, because the next test in this JVM reads the same
            // static fields and server state.
            ChannelReaderUtil.a = null
            AdLocalCache.oaid = ""
            AdRoutes.setCompliant(server, true)
        }
    }
}
