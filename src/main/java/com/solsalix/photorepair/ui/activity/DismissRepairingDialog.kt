package com.solsalix.photorepair.ui.activity

/**
 * repairingDialog must already be initialized; dismissal does not throw after state is saved.
 */
internal fun RepairPreviewActivity.dismissRepairingDialog() {
    repairingDialog.dismissAllowingStateLoss()
}
