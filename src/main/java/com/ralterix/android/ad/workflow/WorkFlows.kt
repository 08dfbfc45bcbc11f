/*
 * Holds the shared log tag for workflow nodes and the callback through which nodes ask the host to
 * show privacy or VIP dialogs.
 */
package com.ralterix.android.ad.workflow

import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.VipDialogBlockChain

class WorkFlows {
    companion object{
        const val TAG = "CJAdSdk.WorkFlow"
    }

    interface MainFlowCallback {
        fun showPrivacyDialog(chain : PrivacyDialogBlockChain, agreed: Boolean)
        fun showVipDialog(chain: VipDialogBlockChain)
    }
}
