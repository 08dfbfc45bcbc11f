/*
 * Shows recent ImageItem thumbnails in item_mine_recently cells, loading each url with Coil.
 */
package com.solsalix.photorepair.ui.adapter

import android.view.View
import android.widget.ImageView

import coil.load

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.ImageItem

class MineRecentlyAdapter : BaseQuickAdapter<ImageItem,BaseViewHolder>(R.layout.item_mine_recently, null) {
    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        val viewStart = holder.getViewOrNull<View>(R.id.viewStart)
        val viewEnd = holder.getViewOrNull<View>(R.id.viewEnd)
        val imageView = holder.getViewOrNull<ImageView>(R.id.ivImage)
        // Edge spacers: viewStart shows only on the first row and viewEnd only on the last, and
        // both are reset otherwise because holders are recycled; with one item both show.
        if (holder.layoutPosition==0) {
            viewStart?.visibility = View.VISIBLE
        }else{
            viewStart?.visibility = View.GONE
        }
        // The position is read at bind time, so after inserting or removing items the old last row
        // needs rebinding too.
        if (holder.layoutPosition==data.size-1) {
            viewEnd?.visibility = View.VISIBLE
        }else{
            viewEnd?.visibility = View.GONE
        }
        imageView?.apply {
            load(item.url)
        }
    }
}
