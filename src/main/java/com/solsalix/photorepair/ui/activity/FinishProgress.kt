/*
 * Ends the repair progress on lifecycleScope: if the repairing dialog is attached, its animator is
 * stopped, it shows 100%, and then it is dismissed.
 */
package com.solsalix.photorepair.ui.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal fun RepairPreviewActivity.finishProgress() {
    lifecycleScope.launch {
        if (repairingDialog.isAdded) {
            val dialog = repairingDialog
            val animator = dialog.progressAnimator
            // The update listeners are removed first so that none of them rewrites tvProgress
            // after it is set to 100%.
            animator.removeAllUpdateListeners()
            animator.cancel()
            dialog.binding.tvProgress.text = "100%"
            dialog.dismissAllowingStateLoss()
        }
    }
}
