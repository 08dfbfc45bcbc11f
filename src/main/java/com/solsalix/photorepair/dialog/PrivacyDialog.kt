/*
 * Builds the whole consent dialog once, in the dialog property's initializer. Constructing
 * PrivacyDialog does not show anything; the caller has to call show() on dialog.
 */
package com.solsalix.photorepair.dialog

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.whymjy.photorepair.R

/**
 * The privacy consent dialog: texts from the flavor delegate; agree or decline closes it and
 * reports the choice to the delegate, then to the caller.
 */
class PrivacyDialog(
    context: Context,
    hideFullVersion: Boolean,
    onAgree: () -> Unit,
    onDecline: () -> Unit,
    private val delegate: PrivacyDialogFlavorDelegate = PrivacyDialogFlavorDelegateImpl()
) {
    val dialog = Dialog(context, R.style.NormalDialogStyle).apply {
        setContentView(R.layout.dialog_privacy)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With cancelling turned off, neither the back key nor a touch outside closes the dialog,
        // so only the two buttons can leave it.
        setCancelable(false)
        // Each lookup uses !!, so an id missing from dialog_privacy throws NullPointerException
        // while the dialog is being built.
        findViewById<TextView>(R.id.tv_privacy_welcome)!!.text = delegate.buildWelcomeText(context)
        findViewById<TextView>(R.id.tv_privacy_agreement)!!.apply {
            text = delegate.buildAgreementText(context, hideFullVersion)
            // LinkMovementMethod makes any clickable spans in the agreement text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<View>(R.id.btn_privacy_agree)!!.setOnClickListener {
            dismiss()
            delegate.onPrivacyAccepted(context)
            onAgree()
        }
        findViewById<View>(R.id.btn_privacy_decline)!!.setOnClickListener {
            dismiss()
            delegate.onPrivacyRejected(context)
            onDecline()
        }
    }
}
