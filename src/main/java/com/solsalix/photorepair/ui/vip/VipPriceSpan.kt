/*
 * Appends a "¥" child span to the parent span and sizes it with VipPriceSizeSpan.
 */
package com.solsalix.photorepair.ui.vip

import me.gujun.android.span.Span
import me.gujun.android.span.span

internal class VipPriceSpan(private val activity: VipActivity) : (Span) -> Unit {
    override fun invoke(parent: Span) {
        parent.span("¥", VipPriceSizeSpan(activity))
    }
}
