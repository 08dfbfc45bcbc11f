/*
 * Lists scanned photo files under date headers, choosing the layout from each PhotoScanEntity's
 * itemType: 0 shows a thumbnail loaded from the file path with its uppercase extension and size,
 * and 1 shows the date text.
 */
package com.solsalix.photorepair.ui.adapter

import android.text.format.Formatter
import android.widget.ImageView

import coil.load

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.PhotoScanEntity

class PhotoScanAdapter : BaseMultiItemQuickAdapter<PhotoScanEntity, BaseViewHolder>() {

    init {
        // These keys must match the itemType values handled in convert.
        addItemType(0, R.layout.item_image_photo_scan)
        addItemType(1, R.layout.item_date_photo_scan)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun convert(holder: BaseViewHolder, entity: PhotoScanEntity) {
        when (entity.itemType) {
            0 -> { // 图片项
                val image: ImageView = holder.getView(R.id.cover)
                val fileBean = entity.fileBean
                val filePath = fileBean.filePath
                val errResId = R.drawable.bg_error
                //使用Coil加载图片
                image.load(filePath) {
                    // The error drawable also serves as placeholder, so it shows while loading and
                    // stays if the file cannot be decoded.
                    placeholder(errResId)
                    error(errResId)
                }
                holder.setText(
                    R.id.tv_format,
                    fileBean.extension.uppercase()
                )
                // formatFileSize turns the byte count into a readable unit string, for example
                // about 1.5 MB for 1536000 bytes.
                holder.setText(
                    R.id.tv_size,
                    Formatter.formatFileSize(context, fileBean.fileSize)
                )
            }
            1 -> { // 日期分组
                holder.setText(R.id.tv_date, entity.date)
            }
        }
    }
}
