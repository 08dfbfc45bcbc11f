/*
 * Claims the new-user bonus. On success it drops the adapter's first item and refreshes assets,
 * and any other result shows an "already claimed" message.
 */
package com.solsalix.photorepair.ui.vip

import com.ralterix.android.repository.network.Result
import com.solsalix.photorepair.extensions.toast

internal class VipRewardClaimAction(private val activity: VipActivity) {
    suspend fun run() {
        if (activity.userViewModel.giveNew() is Result.Success) {
            // This requires at least one item, because removeAt(0) throws
            // IndexOutOfBoundsException on an empty list.
            activity.mAdapter.data.removeAt(0)
            activity.mAdapter.notifyDataSetChanged()
            activity.userViewModel.getAssetInfo()
            activity.toast("领取成功!")
        } else {
            activity.toast("您已领取过免费次数")
        }
    }
}
