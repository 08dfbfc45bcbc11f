/*
 * Callback objects the VIP screen hands to its views, ads and view model. They close the screen,
 * apply a fetched VIP list, report payment success into the shared WeChat state, and claim reward
 * cards after an ad.
 */
package com.solsalix.photorepair.ui.vip

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.repository.network.api.model.VipResponse
import com.solsalix.photorepair.wx.WechatAuthHelper
import kotlinx.coroutines.launch

/** A paid order whose assets are refreshed reports the payment through the helper's state. */
internal class PayOrderCallback(private val activity: VipActivity) : () -> Unit {
    override fun invoke() {
        // Setting the helper's StateFlow notifies authState collectors. A StateFlow drops the
        // update if its value is already WechatPaySuccess, so a second success in a row goes
        // unseen.
        activity.vipViewModel.wechatAuthHelper.value.authState.value =
            WechatAuthHelper.WechatAuthState.WechatPaySuccess
    }
}

/** Closes the VIP screen once the payment toast is gone. */
internal class PaySuccessCallback(private val activity: VipActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}

/**
 * Finishes the VIP screen when its back view is tapped.
 */
internal class BackClickAction(private val activity: VipActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.finish()
}

internal class VipListCallback(private val activity: VipActivity) : (VipResponse) -> Unit {
    /**
     * Each response builds a new VipListUpdate, which applies that list to the activity.
     */
    override fun invoke(response: VipResponse) = VipListUpdate(activity, response).update()
}

/** After the reward ad, claims the new-user free cards. */
internal fun rewardAdCallback(activity: VipActivity): () -> Unit = {
    activity.lifecycleScope.launch { VipRewardClaimAction(activity).run() }
}
