/*
 * Activity that WeChat launches with its reply. onCreate hands the intent to the injected
 * WechatAuthHelper and closes at once, without setting a layout.
 */
package com.whymjy.photorepair.wxapi

import android.app.Activity
import android.os.Bundle
import com.solsalix.photorepair.wx.WechatAuthHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * WeChat answers the app's requests (sign-in) by starting this screen in the app's own package;
 * the answer is handed to WechatAuthHelper and the screen closes.
 */
class WXEntryActivity : Activity(), KoinComponent {
    private val wechatAuthHelper: WechatAuthHelper by inject()

    /**
     * WechatAuthHelper is resolved from Koin's global context.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent decodes the reply and passes it to the helper's onResp, which updates
        // authState.
        wechatAuthHelper.wxApi.handleIntent(intent, wechatAuthHelper)
        // Finishing at once returns the user to the screen that made the request.
        finish()
    }
}
