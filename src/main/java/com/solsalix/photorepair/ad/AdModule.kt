/*
 * Each single is built on first request and then shared, so AdInitial.init and any other get() of
 * the same provider type receive one instance; AdInitial itself is made with the Application from
 * androidApplication().
 */
package com.solsalix.photorepair.ad

import com.ralterix.android.ad.core.config.AdParamsProvider
import com.ralterix.android.ad.core.config.AppInfoProvider
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.channel.vasdolly.VasdollyChannelProvider
import com.solsalix.photorepair.AdInitial
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The ad SDK's providers and its starter; AdInitial.init builds AdConfig from them.
 */
val adModule = module {
    single<ChannelInfoProvider> { VasdollyChannelProvider(androidContext()) }
    single<AppInfoProvider> { AppInfoProviderImpl(androidContext()) }
    single<AdParamsProvider> { AdParamsProviderImpl() }
    single { AdInitial(androidApplication()) }
}
