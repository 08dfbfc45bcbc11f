/*
 * Empty View used as a spacer whose height always equals the status bar height that
 * QMUIStatusBarHelper reports.
 */
package com.solsalix.photorepair.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/** A spacer exactly as tall as the status bar. */
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width takes the parent's spec size as it is; the height ignores heightMeasureSpec
        // and layout_height entirely.
        setMeasuredDimension(
            View.MeasureSpec.getSize(widthMeasureSpec),
            QMUIStatusBarHelper.getStatusbarHeight(context)
        )
    }
}
