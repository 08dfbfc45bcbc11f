/*
 * Holds a ChannelInfoProvider that Koin resolves on first access and shares app-wide.
 */
package com.solsalix.photorepair.utils

import com.ralterix.android.ad.core.config.ChannelInfoProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object Channel : KoinComponent {
    val channelInfo: ChannelInfoProvider by inject()
}
