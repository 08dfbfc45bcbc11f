/*
 * Workflow node that shows a VIP dialog through the main-flow callback and advances the workflow
 * after the user denies, or after a reward ad ends with either outcome.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity

import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog

class VipDialogNode(
    private val activity : Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {

    /**
     * Entered only while the cached shown flag is false and the activity is still alive.
     */
    override fun shouldEnter(): Boolean {
        return !AdLocalCache.vipDialogShowed && !activity.isFinishing && !activity.isDestroyed
    }

    override fun enter(workFlow: WorkFlow) {
        // Activity state is checked again because it can change between shouldEnter and enter.
        if (activity.isFinishing || activity.isDestroyed) {
            AdLog.debug(WorkFlows.TAG, "VipDialogNode enter, but activity is destroyed, skip.")
            skip(workFlow)
            return
        }

        val chain = object : VipDialogBlockChain{
            override fun onAccept(onResult: (Boolean) -> Unit){
                // The dialog gets the reward result before the workflow is skipped onward.
                val rewardCall = { rewarded: Boolean ->
                    onResult(rewarded)
                    skip(workFlow)
                }
                AdLoaders.startRewardAd(
                    activity,
                    onRewarded = { rewardCall(true) },
                    onInvalid = { rewardCall(false) }
                )
            }

            override fun onDenied() {
                skip(workFlow)
            }
        }
        callback.showVipDialog(chain)
        AdLog.debug(WorkFlows.TAG, "VipDialogNode enter, show vip dialog.")
    }
}
