package com.ralterix.android.ad.core

/**
 * Handed to the VIP dialog: onAccept plays a reward ad and gives the dialog its result
 * (true = rewarded) before the flow goes on; onDenied goes on at once.
 */
interface VipDialogBlockChain {
    fun onAccept(onResult: (Boolean) -> Unit)

    fun onDenied()
}
