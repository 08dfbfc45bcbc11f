/*
 * Workflow node that always enters and starts an interstitial ad on the given activity, calling
 * skip on the workflow once the ad reports it finished.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity

import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdLog

class InterstitialNode(
    private val activity : Activity
) : WorkFlowNode{
    override fun shouldEnter(): Boolean {
        return true
    }

    override fun enter(workFlow: WorkFlow) {
        AdLog.debug(WorkFlows.TAG, "InterstitialNode enter.")
        AdLoaders.startInterstitialAd(
            activity,
            onAdFinished = { skip(workFlow) }
        )
    }
}
