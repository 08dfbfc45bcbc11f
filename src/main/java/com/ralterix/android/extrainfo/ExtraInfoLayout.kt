/*
 * Vertical LinearLayout that holds the extra-info rows. ExtraInfo is the row model the server
 * returns, and every field is optional.
 */
package com.ralterix.android.extrainfo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A vertical list of extra-info rows (item_extra_info), filled by [ExtraInfoLayoutMediator].
 */
class ExtraInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Set in init so that every constructor path lays rows out top to bottom.
     */
    init {
        orientation = VERTICAL
    }

    /** One row: a title, its content, and a link that makes the row clickable when present. */
    data class ExtraInfo(
        val title: String? = null,
        val content: String? = null,
        val link: String? = null
    )
}
