package com.solsalix.photorepair.ui.main

import com.ralterix.android.ad.core.PrivacyDialogBlockChain

/** The privacy dialog's agree: the chain records it and the startup flow goes on. */
fun privacyAgreeAction(chain: PrivacyDialogBlockChain) = chain.onAccept()

/** The privacy dialog's decline: the chain records it and the startup flow goes on. */
fun privacyDeclineAction(chain: PrivacyDialogBlockChain) = chain.onDenied()
