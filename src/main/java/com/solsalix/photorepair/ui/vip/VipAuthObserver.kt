/*
 * Reacts to authorization and payment states while the screen is started. An Error shows its
 * message. A WechatPaySuccess refreshes the user's assets and shows a toast whose dismissal runs
 * PaySuccessCallback. In both cases the helper's state is reset to Idle.
 */
package com.solsalix.photorepair.ui.vip

import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.wx.WechatAuthHelper.WechatAuthState
import kotlinx.coroutines.flow.collectLatest

internal class VipAuthObserver(private val activity: VipActivity) {
    suspend fun observe() {
        activity.vipViewModel.authState.collectLatest { state ->
            when (state) {
                is WechatAuthState.Error -> {
                    activity.toast(state.message)
                    // The reset matters because a state flow replays its current value to each new
                    // collector, so without it the message would show again when collection
                    // restarts.
                    activity.vipViewModel.wechatAuthHelper.value.authState.value = WechatAuthState.Idle
                }

                is WechatAuthState.WechatPaySuccess -> {
                    activity.userViewModel.getAssetInfo()
                    activity.vipViewModel.wechatAuthHelper.value.authState.value = WechatAuthState.Idle
                    activity.toast(
                        "支付成功",
                        onDismiss = PaySuccessCallback(activity)
                    )
                }

                else -> Unit
            }
        }
    }
}
