/*
 * Workflow step that asks for privacy consent through MainFlowCallback and stores the answer in
 * AdLocalCache. Accepting and refusing both move the flow on to its next node.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity

import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog

class PrivacyDialogNode(
    private val activity : Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {

    /**
     * Entered while privacy is not agreed and the activity is alive.
     */
    override fun shouldEnter(): Boolean {
        return !AdLocalCache.isPrivacyAgree && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * Shows the privacy dialog; the answer is stored (agreeing lets the ad SDK start) and the flow
     * goes on.
     */
    override fun enter(workFlow: WorkFlow) {
        // The activity may have finished since shouldEnter was checked, so it is checked again. In
        // that case the node moves on without showing a dialog.
        if (activity.isFinishing || activity.isDestroyed) {
            skip(workFlow)
            return
        }
        val chain = object : PrivacyDialogBlockChain {
            override fun onAccept() {
                // Setting the property also publishes to privacyAgreeFlow.
                AdLocalCache.isPrivacyAgree = true
                skip(workFlow)
            }

            override fun onDenied() {
                // A refusal is stored too, and the flow still continues.
                AdLocalCache.isPrivacyAgree = false
                skip(workFlow)
            }
        }
        callback.showPrivacyDialog(chain, AdLocalCache.isPrivacyAgree)
        AdLog.debug(WorkFlows.TAG, "PrivacyDialogNode enter, show privacy dialog.")
    }
}
