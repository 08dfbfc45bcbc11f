/*
 * Checkable view that draws a filled circle in the checked or unchecked color and, on top, a white
 * tick. Two flags drive it: checked sets the fill, and tickShown sets the tick. An animated check
 * delays the tick by 150 ms through PendingTask, and any later change cancels that task. A click
 * toggles with animation, while the Checkable setChecked switches at once.
 */
package com.solsalix.photorepair.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

/** A round check box drawing a tick when checked; a click toggles it. */
class SmoothCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), Checkable {
    /**
     * Changing a color does not redraw the view; call invalidate afterwards.
     */
    var checkedColor = Color.parseColor("#FB4846")
    var uncheckedColor = Color.parseColor("#DFDFDF")
    /**
     * Called after every real change, from a click or from code, with the new state.
     */
    var onCheckedChange: ((SmoothCheckBox, Boolean) -> Unit)? = null
    private var checked = false
    private var tickShown = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tick = Path()

    /** Draws the tick after the fill has shown; posted by setChecked(true, animate = true). */
    inner class PendingTask : Runnable {
        fun perform() {
            // tickShown follows checked as it is when the task runs, not when it was posted.
            tickShown = checked
            invalidate()
        }

        override fun run() = perform()
    }

    val pendingTask = PendingTask()

    init {
        isClickable = true
        setOnClickListener { toggle() }
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) = setChecked(checked, false)

    fun setChecked(checked: Boolean, animate: Boolean) {
        // Setting the current state again does nothing and fires no listener.
        if (this.checked == checked) return
        this.checked = checked
        // Drops a pending tick from an earlier animated check, so an uncheck is never followed by
        // a tick.
        removeCallbacks(pendingTask)
        // An uncheck hides the tick at once; an animated check hides it until the task runs.
        tickShown = checked && !animate
        // The animated path leaves the redraw to PendingTask, 150 ms later.
        if (checked && animate) postDelayed(pendingTask, 150) else invalidate()
        onCheckedChange?.invoke(this, checked)
    }

    override fun toggle() = setChecked(!checked, true)

    override fun onDraw(canvas: Canvas) {
        // The radius fits the smaller side: a 60 by 40 view gives radius 20, centered at (30, 20).
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        paint.color = if (checked) checkedColor else uncheckedColor
        canvas.drawCircle(cx, cy, radius, paint)
        if (tickShown) {
            paint.style = Paint.Style.STROKE
            // The stroke is a fifth of the radius, and the tick's points are fractions of the
            // radius around the center, so the tick scales with the view.
            paint.strokeWidth = radius / 5
            paint.color = Color.WHITE
            tick.reset()
            tick.moveTo(cx - radius * 0.45f, cy)
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f)
            tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f)
            canvas.drawPath(tick, paint)
        }
    }
}
