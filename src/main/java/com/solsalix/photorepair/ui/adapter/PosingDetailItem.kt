package com.solsalix.photorepair.ui.adapter

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializable so instances can be put in Intent or Bundle extras.
 */
@Keep
data class PosingDetailItem(
    val imgResId: Int,
    val title: String = "",
    val title1: String = "",
    val content1: String = "",
    val title2: String = "",
    val content2: String = ""
) : Serializable {
    /** The multi-person and travel entries pass no title. */
    constructor(imgResId: Int, title: String?, title1: String, content1: String) : this(imgResId, title ?: "", title1, content1)
}
