// Stand-in for the me.gujun.android span library (not served): a span builder, called members only.
package me.gujun.android.span

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Text built from nested spans; each child's text carries its own style. */
class Span : SpannableStringBuilder() {
    var textColor: Int? = null
    var typeface: Typeface? = null
    /** Text size in px. */
    var d: Int? = null

    fun span(text: CharSequence, block: Span.() -> Unit = {}): Span {
        val child = Span().apply { append(text); block() }
        child.applyStyle()
        append(child)
        return this
    }

    internal fun applyStyle() {
        val n = length
        textColor?.let { setSpan(ForegroundColorSpan(it), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        typeface?.let { setSpan(StyleSpan(it.style), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        d?.let { setSpan(AbsoluteSizeSpan(it), 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}

fun span(block: Span.() -> Unit): Span = Span().apply { block(); applyStyle() }

fun span(text: CharSequence, block: Span.() -> Unit = {}): Span =
    Span().apply { append(text); block(); applyStyle() }
