/*
 * Returns null for both channel queries, so wherever it is injected the interceptor's channel
 * field becomes null.
 */
package com.solsalix.photorepair

import com.ralterix.android.ad.core.config.ChannelInfoProvider

class TestChannelProvider: ChannelInfoProvider {
    override fun getChannelInfo(): String? {
        return null
    }

    override fun getChannel(): String? {
        return null
    }
}
