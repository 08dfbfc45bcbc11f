/*
 * Shows recovery-history thumbnails from ImageItem urls in a single
 * item_photo_search_recovery_history layout.
 */
package com.solsalix.photorepair.ui.adapter

import android.widget.ImageView

import coil.load

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.ImageItem

class PhotoSearchRecoveryHistoryAdapter  : BaseQuickAdapter<ImageItem,BaseViewHolder>(R.layout.item_photo_search_recovery_history,null) {

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        // Only itemType 0 items are bound; for any other type the holder is left as it was.
        when (item.itemType) {
            0 -> { // 图片项
                val image: ImageView = holder.getView(R.id.iv_image)
                val errResId = R.drawable.bg_error
                // 使用Coil加载图片
                image.load(item.url) {
                    // Placeholder and error use the same drawable, so a failed load looks the same
                    // as a cell still loading.
                    placeholder(errResId)
                    error(errResId)
                }

            }
        }
    }
}
