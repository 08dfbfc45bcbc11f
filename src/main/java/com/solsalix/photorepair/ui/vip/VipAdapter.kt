/*
 * Binds each VipBean to an item_vip row: title, price, and a struck-through crossed price. The
 * sign of the id picks which of two layouts is shown. The isSelect flag picks one of two colour
 * pairs for the ll_item shape, which is then applied to the view. VipActivityClickListener flips
 * isSelect and calls notifyDataSetChanged to redraw the rows.
 */
package com.solsalix.photorepair.ui.vip

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.allen.library.shape.ShapeLinearLayout
import com.allen.library.shape.ShapeRelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralterix.android.repository.network.api.model.VipBean
import com.whymjy.photorepair.R

class VipAdapter :
    BaseQuickAdapter<VipBean, BaseViewHolder>(R.layout.item_vip) {

    init {
        // Registers layout_new_reward so that its taps reach onItemChildClick instead of
        // onItemClick.
        addChildClickViewIds(R.id.layout_new_reward)
    }

    override fun convert(holder: BaseViewHolder, item: VipBean) {
        holder.setText(R.id.tv_title, item.title.toString())
            .setText(R.id.tv_price, item.amount)
            .setGone(R.id.ll_new, item.id >= 0.toLong())
            .setGone(R.id.ll_item, item.id < 0.toLong())
        holder.getViewOrNull<TextView>(R.id.tv_fake_price)?.apply {
            // strike-through original price
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            text = "¥" + item.cross_amount
        }
        val vLlItem = holder.getView<View>(R.id.ll_item)
        if (item.isSelect) {
            if (vLlItem is ShapeLinearLayout) {
                vLlItem.shapeBuilder?.apply {
                    b = Color.parseColor("#FFECCE")
                    d = Color.parseColor("#FFC05D")
                }
            }
        } else {
            if (vLlItem is ShapeLinearLayout) {
                vLlItem.shapeBuilder?.apply {
                    b = Color.parseColor("#F0F0F0")
                    d = Color.parseColor("#F0F0F0")
                }
            }
        }
        if (vLlItem is ShapeRelativeLayout) {
            vLlItem.shapeBuilder?.c(vLlItem)
        } else if (vLlItem is ShapeLinearLayout) {
            vLlItem.shapeBuilder?.c(vLlItem)
        }
    }

}
