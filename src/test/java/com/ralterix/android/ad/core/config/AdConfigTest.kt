package com.ralterix.android.ad.core.config

import com.ralterix.android.ad.core.AdSdk
import com.solsalix.photorepair.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class AdConfigTest : AppTest() {

    @Test
    fun oaidWindowHoldsOnlyBetweenTwoSetTimes() {
        val c = AdSdk.getAdConfig()
        assertEquals(listOf(true, false, false, false, false), listOf(
            c.copy(adInitTime = 1, oaidTime = Long.MAX_VALUE), c.copy(adInitTime = 1, oaidTime = 2),
            c.copy(adInitTime = Long.MAX_VALUE - 1, oaidTime = Long.MAX_VALUE),
            c.copy(adInitTime = 0, oaidTime = Long.MAX_VALUE), c.copy(adInitTime = 1, oaidTime = 0),
        ).map { it.isWithinOaidTime() })
    }
}
