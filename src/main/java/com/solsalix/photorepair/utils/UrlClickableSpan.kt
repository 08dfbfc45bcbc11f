/*
 * ClickableSpan for text links. A tap opens SimpleBrowserActivity with the span's url and title,
 * and the link is painted in a fixed color.
 */
package com.solsalix.photorepair.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.solsalix.photorepair.ui.SimpleBrowserActivity

/** A link in color, without underline, that opens url in the web page screen titled title. */
class UrlClickableSpan(private val url: String, private val color: Int, private val title: String) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        // Starts the browser from the clicked widget's context, that is, the hosting screen.
        SimpleBrowserActivity.start(widget.context, url, title)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Replaces the default link color and underline that ClickableSpan applies.
        ds.color = color
        ds.isUnderlineText = false
    }
}
