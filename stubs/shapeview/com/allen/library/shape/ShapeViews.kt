// Stand-in for the com.allen.library shape views (not served): views whose background the builder draws.
package com.allen.library.shape

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView

/** b: fill colour, d: stroke colour, radius in dp; c(view) draws them as the view's background. */
class ShapeBuilder {
    var b: Int = Color.TRANSPARENT
    var d: Int = Color.TRANSPARENT
    var radius: Float = 8f
    var strokeWidth: Int = 1

    fun c(view: View) {
        val density = view.resources.displayMetrics.density
        view.background = GradientDrawable().apply {
            setColor(b)
            setStroke((strokeWidth * density).toInt(), d)
            cornerRadius = radius * density
        }
    }
}

/**
 * Layout attributes reach only the base view: no shape is drawn until shapeBuilder's c(view) runs,
 * unlike the library's shape views, which draw from XML attributes.
 */
open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

open class ShapeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

open class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

open class ShapeRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    var shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
