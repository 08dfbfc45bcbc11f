/*
 * Gates a repair on the repair-card count: with one or more cards it shows the repairing dialog
 * and starts repairPic on imagePath, otherwise it shows a toast.
 */
package com.solsalix.photorepair.ui.activity

import com.solsalix.photorepair.extensions.toast

internal class CheckUserStateAction(private val activity: RepairPreviewActivity) : () -> Unit {
    override fun invoke() {
        // 至少需要一张修复卡
        if (activity.userViewModel.repairCardCount.value >= 1) {
            activity.repairingDialog.showFragment(activity.supportFragmentManager)
            activity.albumViewModel.repairPic(
                activity.imagePath,
                activity::onRepairSuccess,
                activity::onRepairFailure
            )
        } else {
            // CheckUserStateVip is passed to the toast as its onDismiss action.
            activity.toast("修复卡数量不足", onDismiss = CheckUserStateVip(activity))
        }
    }

}
