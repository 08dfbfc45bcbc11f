/*
 * QMUI ConstraintLayout whose height follows its measured width whenever aspectRatio is positive.
 */
package com.solsalix.photorepair.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.layout.QMUIConstraintLayout

/** Keeps width / height at aspectRatio (0 or less measures as usual). */
class QMUIAspectConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : QMUIConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * A plain field: a change takes effect only at the next measure, so call requestLayout after
     * setting it.
     */
    var aspectRatio = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0f) {
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // E.g. width 1080 with ratio 1.5 gives height 720; any fraction is truncated.
            val height = (width / aspectRatio).toInt()
            // The height is forced EXACTLY and the parent's height spec is ignored. The width spec
            // passes through unchanged; with an UNSPECIFIED width its size can be 0, and then so
            // is the height.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
