/*
 * Backs the VIP screen by building the agreement text and running the purchase flow against
 * UserInfoRepository. The agreement link uses the Koin property vipServiceUrl with the channel
 * from ChannelInfoProvider appended. A purchase is a chain of coroutines on viewModelScope:
 * orderCreate creates an order and passes its trade_no to payment. A successful payment then
 * triggers getAssetInfo before the caller's success callback runs, so success is reported only
 * after all three calls succeed.
 */
package com.solsalix.photorepair.ui.vip

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.ad.core.config.ChannelInfoProvider
import com.ralterix.android.repository.network.api.model.VipResponse
import com.ralterix.android.repository.repo.user.UserInfoRepository
import com.ralterix.android.utils.SpanUtils
import com.whymjy.photorepair.R
import com.solsalix.photorepair.extensions.handleResult
import com.solsalix.photorepair.utils.UrlClickableSpan
import com.solsalix.photorepair.wx.WechatAuthHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import splitties.init.appCtx

class VipViewModel : ViewModel(), KoinComponent {
    val channelInfoProvider = inject<ChannelInfoProvider>()
    /**
     * Built once at construction; reading channelInfoProvider.value forces the lazy inject here,
     * so ChannelInfoProvider must already be registered when this ViewModel is created.
     */
    val serviceUrl = GlobalContext.get().getProperty<String>("vipServiceUrl") + channelInfoProvider.value.channel
    private val autoRenewalUrl = GlobalContext.get().getProperty<String>("vipAutoRenewalUrl") + channelInfoProvider.value.channel

    private val userInfoRepository = inject<UserInfoRepository>()
    val wechatAuthHelper = inject<WechatAuthHelper>()
    /**
     * Read at construction, so creating the ViewModel also resolves WechatAuthHelper.
     */
    val authState = wechatAuthHelper.value.authState

    fun buildAgreementContent(context: Context, checkbox: CheckBox) = SpannedString(
        SpannableStringBuilder().run {
            // Tapping the lead-in phrase toggles the checkbox, so the phrase acts as the
            // checkbox's label; underlining is turned off so it reads as plain text.
            append(SpanUtils.span("我已阅读并同意", object : ClickableSpan() {
                override fun onClick(widget: View) {
                    checkbox.toggle()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }))
            // The bracketed agreement title opens serviceUrl through UrlClickableSpan, drawn in
            // the primary colour.
            append(
                SpanUtils.span(
                    "《会员服务协议》",
                    UrlClickableSpan(
                        serviceUrl,
                        appCtx.getColor(R.color.primaryColor),
                        "会员服务协议"
                    )
                )
            )
        }
    )

    class AgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            throw NullPointerException()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    fun getVipList(callback: (VipResponse) -> Unit) {
        // The list is wrapped in VipResponse and passed to the callback only in the success branch
        // of handleResult.
        viewModelScope.launch(Dispatchers.IO) {
            userInfoRepository.value.getVipList().handleResult(success = { callback(VipResponse(it)) })
        }
    }

    fun orderCreate(
        activity: Activity,
        productId: String,
        payType: String?,
        success: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            userInfoRepository.value.orderCreate(productId, payType)
                .handleResult(success = { payment(it.trade_no, payType, activity, success) })
        }
    }

    /**
     * Runs only after orderCreate succeeds, using the trade_no returned by the server; payType is
     * passed through unchanged.
     */
    private fun payment(trade_no: String, payType: String?, activity: Activity, success: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            userInfoRepository.value.payment(trade_no, payType)
                .handleResult(success = { getAssetInfo(success) })
        }
    }

    private fun getAssetInfo(onSuccess: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            userInfoRepository.value.getAssetInfo().handleResult(success = { onSuccess() })
        }
    }
}
