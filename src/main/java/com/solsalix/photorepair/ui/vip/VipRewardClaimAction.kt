package com.solsalix.photorepair.ui.vip

import com.ralterix.android.repository.network.Result
import com.solsalix.photorepair.extensions.showActivityToast

internal class VipRewardClaimAction(private val activity: VipActivity) {
    suspend fun run() {
        if (activity.userViewModel.giveNew() is Result.Success) {
            // Success drops the first list entry, so the list must hold at least one card.
            activity.mAdapter.d.removeAt(0)
            activity.mAdapter.notifyDataSetChanged()
            activity.userViewModel.getAssetInfo()
            showActivityToast(activity, "领取成功!")
        } else {
            showActivityToast(activity, "您已领取过免费次数")
        }
    }
}
