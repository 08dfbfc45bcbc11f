/*
 * Single holder of the WeChat SDK API and of a StateFlow that carries sign-in and payment outcomes
 * to observers. WXEntryActivity passes WeChat's reply to onResp. onResp maps that reply to an
 * Error, an auth code, a payment success or back to Idle, and any error code takes priority over
 * the kind of response.
 */
package com.solsalix.photorepair.wx

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the WeChat API, registered under the app's WeChat id, and the one state of WeChat sign-in
 * and payment; WeChat's answers reach onResp through wxApi.handleIntent in WXEntryActivity.
 */
class WechatAuthHelper(context: Context, appId: String) : IWXAPIEventHandler {
    /**
     * The application context avoids holding an activity. Registering at creation lets later
     * requests reach WeChat under appId.
     */
    val wxApi: IWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, appId, true).apply { registerApp(appId) }

    /**
     * Starts as Idle. Being a StateFlow, it does not re-deliver a value equal to the current one,
     * so two Idle or two WechatPaySuccess in a row notify only once.
     */
    val authState = MutableStateFlow<WechatAuthState>(WechatAuthState.Idle)

    sealed class WechatAuthState {
        object Idle : WechatAuthState()
        object Loading : WechatAuthState()
        data class Error(val message: String) : WechatAuthState()
        data class WechatAuthSuccess(val authCode: String) : WechatAuthState()
        object WechatPaySuccess : WechatAuthState()
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    override fun onReq(req: BaseReq?) = Unit

    override fun onResp(resp: BaseResp) {
        authState.value = when {
            // A non-OK code gives an Error whatever the response type. A missing errStr falls back
            // to a Chinese message, chosen by whether the response was a payment.
            resp.errCode != BaseResp.ErrCode.ERR_OK ->
                WechatAuthState.Error(resp.errStr ?: if (resp is PayResp) "支付失败" else "微信授权失败")
            // code is the one-time authorization code WeChat returns for a SendAuth request.
            resp is SendAuth.Resp -> WechatAuthState.WechatAuthSuccess(resp.code)
            resp is PayResp -> WechatAuthState.WechatPaySuccess
            else -> WechatAuthState.Idle
        }
    }
}
