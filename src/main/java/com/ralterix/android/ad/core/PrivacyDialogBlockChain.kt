package com.ralterix.android.ad.core

/**
 * Handed to the privacy dialog: the startup flow goes on once the user accepts or declines.
 */
interface PrivacyDialogBlockChain {
    fun onAccept()

    fun onDenied()
}
