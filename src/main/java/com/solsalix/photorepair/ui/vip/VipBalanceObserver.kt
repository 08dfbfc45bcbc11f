/*
 * Keeps the remaining repair-card count label in sync with the user view model's count flow.
 */
package com.solsalix.photorepair.ui.vip

import kotlinx.coroutines.flow.collectLatest

internal class VipBalanceObserver(private val activity: VipActivity) {
    suspend fun observe() {
        activity.userViewModel.repairCardCount.collectLatest { count ->
            activity.binding.tvRepairCount.text = "当前剩余${count}张修复卡"
        }
    }
}
