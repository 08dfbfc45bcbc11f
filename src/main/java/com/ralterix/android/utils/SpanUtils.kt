/*
 * Wraps text in a SpannableString and applies every given span across its full length.
 */
package com.ralterix.android.utils

import android.text.SpannableString
import android.text.Spanned

object SpanUtils {
    /** text carrying each of spans over its whole length; no spans gives plain text. */
    fun span(text: CharSequence, vararg spans: Any): SpannableString = SpannableString(text).apply {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end outside the spans.
        spans.forEach { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
