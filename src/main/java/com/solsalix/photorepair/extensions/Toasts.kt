/*
 * Shows short tip-dialog messages that close on their own. toast builds a QMUITipDialog and shows
 * it. It then launches a coroutine in the activity's lifecycleScope that dismisses the dialog
 * after duration milliseconds, which fires onDismiss. showFragmentToast forwards to the hosting
 * activity with the default icon and duration.
 */
package com.solsalix.photorepair.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun FragmentActivity.toast(
    message: String?,
    style: Int = QMUITipDialog.Builder.ICON_TYPE_NOTHING,
    duration: Long = 1500,
    onDismiss: (() -> Unit)? = null
) {
    // A null message shows nothing, and onDismiss is never called.
    if (message == null) return
    QMUITipDialog.Builder(this).run {
        setIconType(style)
        setTipWord(message)

        create(false)
    }.run {
        show()
        setOnDismissListener { onDismiss?.invoke() }
        this@toast.lifecycleScope.launch {
            delay(duration)
            dismiss()
        }
    }
}

fun Fragment.showFragmentToast(message: String?, onDismiss: (() -> Unit)? = null) {
    requireActivity().toast(message, QMUITipDialog.Builder.ICON_TYPE_NOTHING, onDismiss = onDismiss)
}
