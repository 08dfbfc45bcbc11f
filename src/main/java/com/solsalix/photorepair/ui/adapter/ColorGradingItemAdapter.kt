/*
 * Binds ColorGradingItem rows to the item_beauty layout, highlights the row equal to selectedItem
 * on both title and icon, and reports taps through itemChangeCall.
 */
package com.solsalix.photorepair.ui.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whymjy.photorepair.R
import com.solsalix.photorepair.pixelfreeuikit.ColorGradingItem

class ColorGradingItemAdapter : BaseQuickAdapter<ColorGradingItem, BaseViewHolder>(R.layout.item_beauty, mutableListOf()) {

    /**
     * Compared with == in convert; setting it does not redraw anything, so rows must be rebound
     * for the highlight to move.
     */
    var selectedItem: ColorGradingItem? = null

    override fun convert(holder: BaseViewHolder, item: ColorGradingItem) {
        holder.itemView.findViewById<TextView>(R.id.tvTittle).isSelected = item == selectedItem
        holder.setText(R.id.tvTittle, item.title)
        holder.setImageResource(R.id.ivIcon, item.iconRes)
        holder.itemView.findViewById<View>(R.id.ivIcon).isSelected = item == selectedItem
        holder.itemView.setOnClickListener {
            itemChangeCall.invoke(item)
        }
    }

    /**
     * Read when a tap happens, so replacing it later also covers rows already bound.
     */
    var itemChangeCall: (ColorGradingItem?) -> Unit = {}
}
