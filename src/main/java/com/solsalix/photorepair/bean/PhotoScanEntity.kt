/*
 * Pairs a scanned FileBean with a date string and a multi-type list view type.
 */
package com.solsalix.photorepair.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class PhotoScanEntity(
    override val itemType: Int,
    val fileBean: FileBean,
    val date: String
) : MultiItemEntity
