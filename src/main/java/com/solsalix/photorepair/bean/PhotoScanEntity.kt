package com.solsalix.photorepair.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * getItemType lets a multi-type adapter choose this row's layout.
 */
data class PhotoScanEntity(
    private val itemType: Int,
    val fileBean: FileBean,
    val date: String
) : MultiItemEntity {
    override fun getItemType(): Int {
        return itemType
    }
}
