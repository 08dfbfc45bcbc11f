/*
 * Small View helpers for throttling clicks and for switching visibility, plus a lookup of the
 * screen size in pixels.
 */
package com.solsalix.photorepair.extensions

import android.content.Context
import android.os.SystemClock
import android.view.View

/**
 * The one click helper: runs action at most once per 500 ms, the first click always passing.
 */
fun View.setOnSafeClickListener(action: (View) -> Unit) {
    // -1 marks that no click has run yet. The variable is captured by the one listener, so each
    // call gets its own timer. Example: clicks at 1000, 1300 and 1500 ms run the action at 1000
    // and at 1500 only.
    var last = -1L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last < 0 || now - last >= 500L) {
            last = now
            action(it)
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE rather than INVISIBLE, so the view also stops taking up layout space.
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun hideView(view: View?) {
    view?.hide()
}

/** The check mark shows only in edit mode. */
fun View.updateCheckVisibility(editMode: Boolean) = setVisible(editMode)

/** [width, height] of the display in px. */
fun screenSize(context: Context): IntArray =
    context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }
