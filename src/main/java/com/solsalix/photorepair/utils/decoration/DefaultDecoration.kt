/*
 * Item decoration that adds empty gaps of one size between RecyclerView items, placed according to
 * orientation. It only sets offsets and draws nothing.
 */
package com.solsalix.photorepair.utils.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }

/**
 * Blank dividers: HORIZONTAL between rows, VERTICAL between columns, GRID between the cells of a
 * GridLayoutManager.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    /**
     * Gap in pixels; it stays 1 until setDivider changes it.
     */
    private var size = 1

    /** width in px, or in dp when dp is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        // E.g. width 8 in dp on a density-2.75 screen gives 22 px.
        size = if (dp) (width * context.resources.displayMetrics.density).roundToInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager
        if (orientation == DividerOrientation.GRID && manager is GridLayoutManager) {
            val spanCount = manager.spanCount
            val lookup = manager.spanSizeLookup
            val column = lookup.getSpanIndex(position, spanCount)
            // Spreads the gap so every cell loses the same width. With 3 spans and size 30,
            // columns 0, 1 and 2 get left/right 0/20, 10/10 and 20/0, which makes each gap between
            // cells 30.
            outRect.left = column * size / spanCount
            outRect.right = size - (column + lookup.getSpanSize(position)) * size / spanCount
            // Only rows after the first get a top gap.
            if (lookup.getSpanGroupIndex(position, spanCount) > 0) outRect.top = size
        } else if (position > 0) {
            // Non-grid orientations, and GRID without a GridLayoutManager, put the gap before
            // every item but the first: on the left for VERTICAL, above otherwise.
            if (orientation == DividerOrientation.VERTICAL) outRect.left = size else outRect.top = size
        }
    }
}
