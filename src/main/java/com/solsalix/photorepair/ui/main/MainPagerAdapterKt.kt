package com.solsalix.photorepair.ui.main

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.whymjy.photorepair.R
import splitties.init.appCtx

/**
 * The tab view must contain a TextView with id tv_text. Size stays 10 in both states; only weight
 * and color change.
 */
fun setTabTextStyle(tab: TabLayout.Tab, select: Boolean) {
    val textView = tab.view.findViewById<TextView>(R.id.tv_text)
    if (select) {
        textView.textSize = 10.0f
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setTextColor(appCtx.getColor(R.color.primaryColor))
    } else {
        textView.textSize = 10.0f
        textView.typeface = Typeface.DEFAULT
        textView.setTextColor(appCtx.getColor(R.color.hintColor))
    }
}
