/*
 * Builds the privacy dialog's texts from Koin settings. Both links are formed once, at
 * construction, by appending the current channel string to the policyUrl and serviceUrl Koin
 * properties. The welcome text embeds the cached business id. The agreement text joins two
 * clickable spans that open those links, optionally led by a phrase. Accepting or rejecting
 * triggers nothing in this implementation.
 */
package com.solsalix.photorepair.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.utils.SpanUtils
import com.solsalix.photorepair.utils.UrlClickableSpan
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PrivacyDialogFlavorDelegateImpl : PrivacyDialogFlavorDelegate, KoinComponent {

    private val channelInfoProvider by inject<ChannelInfoProvider>()

    /**
     * These lines run while the object is built, so Koin must already hold the
     * ChannelInfoProvider. A later change of channel does not update these links.
     */
    private val privacyUrl: String = getKoin().getProperty<String>("policyUrl") + channelInfoProvider.getChannel()
    private val serviceUrl: String = getKoin().getProperty<String>("serviceUrl") + channelInfoProvider.getChannel()

    override fun buildWelcomeText(context: Context): SpannedString {
        val businessId = AdConfigCache.getBusinessId()
        return SpannableStringBuilder().also { builder ->
            builder.append(SpanUtils.span("亲爱的用户（${businessId}）！"))
        }.let { SpannedString(it) }
    }

    override fun buildAgreementText(context: Context, hideFullVersion: Boolean): SpannedString {
        // With hideFullVersion true, the text starts straight at the service link. Otherwise the
        // order is lead-in phrase, service link, connector, privacy link.
        return SpannableStringBuilder().also { builder ->
            builder.append(if (hideFullVersion) "" else "查看完整版")
            // 服务协议
            builder.append(
                SpanUtils.span(
                    "《服务协议》", UrlClickableSpan(
                        serviceUrl, Color.parseColor("#9900FF"), "服务协议"
                    )
                )
            );
            // Plain connector text with no span, so only the two bracketed titles respond to taps.
            builder.append("及")
            // 用户隐私协议
            builder.append(
                SpanUtils.span(
                    "《隐私协议》", UrlClickableSpan(
                        privacyUrl, Color.parseColor("#9900FF"), "隐私协议"
                    )
                )
            );
        }.let { SpannedString(it) }
    }

    /**
     * Both callbacks return Unit and perform no action.
     */
    override fun onPrivacyAccepted(context: Context) = Unit

    override fun onPrivacyRejected(context: Context) = Unit
}
