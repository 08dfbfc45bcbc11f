package com.solsalix.photorepair.ui.activity

/**
 * repairingDialog must already be initialized; dismissal does not throw after state is saved, and a
 * dialog that was never shown is left alone.
 */
internal fun RepairPreviewActivity.dismissRepairingDialog() {
    if (repairingDialog.isAdded) repairingDialog.dismissAllowingStateLoss()
}
