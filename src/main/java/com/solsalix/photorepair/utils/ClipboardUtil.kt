/*
 * Puts plain text, with a label, on the system clipboard using the application context.
 */
package com.solsalix.photorepair.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import splitties.init.appCtx

object ClipboardUtil {
    fun copyText(label: String, text: String) {
        val clipboard = appCtx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever clip was there before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
