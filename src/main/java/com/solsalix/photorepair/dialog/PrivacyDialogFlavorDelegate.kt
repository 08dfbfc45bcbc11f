/*
 * Lets a build flavor supply the privacy dialog's welcome and agreement texts as styled spans, and
 * react when the user accepts or rejects.
 */
package com.solsalix.photorepair.dialog

import android.content.Context
import android.text.SpannedString

interface PrivacyDialogFlavorDelegate {

    fun buildWelcomeText(context: Context): SpannedString

    fun buildAgreementText(context: Context, hideFullVersion: Boolean): SpannedString

    fun onPrivacyAccepted(context: Context)
    fun onPrivacyRejected(context: Context)
}
