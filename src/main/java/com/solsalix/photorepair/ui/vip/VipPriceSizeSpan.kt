/*
 * Sets d on the given span to 16sp converted to whole pixels. For example, a scaled density of 2.0
 * gives 32. The activity must be non-null when the span is invoked.
 */
package com.solsalix.photorepair.ui.vip

import android.util.TypedValue
import me.gujun.android.span.Span

internal class VipPriceSizeSpan(
    private val activity: VipActivity?,
) : (Span) -> Unit {
    override fun invoke(span: Span) {
        span.d = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            16f,
            activity!!.resources.displayMetrics
        ).toInt()
    }
}
