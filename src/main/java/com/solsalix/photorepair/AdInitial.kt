/*
 * Resolves the ad SDK's inputs and starts it once init is called: providers come from Koin by the
 * types AdConfig's parameters ask for, settings come from Koin properties with defaults, and the
 * certificate comes from assets; nothing runs at construction.
 */
package com.solsalix.photorepair

import android.app.Application
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.config.AdConfig
import com.solsalix.photorepair.ad.RewardCustomFloatViewImpl
import com.solsalix.photorepair.ad.SplashAdViewImpl
import com.solsalix.photorepair.ui.main.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Builds the ad SDK's config from the app's providers and Koin properties (baseUrl; optional
 * umengAppKey, adInitTime, oaidTime in epoch ms) and the MSA certificate in assets
 * (<packageName>.cert.pem, none when missing), then starts AdSdk.
 */
class AdInitial(private val app: Application) : KoinComponent {

    fun init() {
        val koin = getKoin()
        // Each time setting is parsed with toLongOrNull, so an absent property gives "0" and then
        // 0, and text that is not a whole number, such as "12a", also falls back to 0.
        val config = AdConfig(
            groMoreConfig = get(),
            appInfo = get(),
            channelInfo = get(),
            rewardCustomFloatView = RewardCustomFloatViewImpl(),
            splashAdView = SplashAdViewImpl(),
            mainActivity = MainActivity::class.java,
            baseUrl = koin.getProperty("baseUrl", ""),
            umengAppKey = koin.getProperty("umengAppKey", ""),
            oaidCert = readCert(),
            adInitTime = koin.getProperty("adInitTime", "0").toLongOrNull() ?: 0L,
            oaidTime = koin.getProperty("oaidTime", "0").toLongOrNull() ?: 0L,
        )
        AdSdk.init(app, config)
    }

    /**
     * Any failure, including a missing asset, is caught and yields empty text, so init never fails
     * on the certificate; use closes the reader.
     */
    private fun readCert(): String = try {
        app.assets.open(app.packageName + ".cert.pem").bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        ""
    }
}
