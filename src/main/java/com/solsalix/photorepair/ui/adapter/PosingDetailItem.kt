/*
 * Serializable holder for one posing entry: an image resource id plus text fields that default to
 * empty strings, with a secondary constructor that turns a null title into an empty one.
 */
package com.solsalix.photorepair.ui.adapter

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PosingDetailItem(
    val imgResId: Int,
    val title: String = "",
    val tipsLabel: String = "",
    val tips: String = "",
    val sceneLabel: String = "",
    val scene: String = ""
) : Serializable {
    /** The multi-person and travel entries pass no title. */
    constructor(imgResId: Int, title: String?, tipsLabel: String, tips: String) : this(imgResId, title ?: "", tipsLabel, tips)
}
