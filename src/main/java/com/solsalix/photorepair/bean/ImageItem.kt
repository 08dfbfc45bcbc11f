/*
 * Represents one entry in a multi-type list. itemType is the only parameter without a default, so
 * every instance must state its view type. The mutable flags and the ad field carry selection and
 * ad state.
 */
package com.solsalix.photorepair.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.ralterix.android.ad.core.Ad

data class ImageItem(
    val id: String = "",
    val date: String = "",
    val url: String = "",
    var isSelected: Boolean = false,
    override val itemType: Int,
    var isAdShown: Boolean = false,
    var isLoading: Boolean = false,
    var isAdFinished: Boolean = false,
    var ad: Ad? = null
) : MultiItemEntity
