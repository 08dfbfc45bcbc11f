package com.solsalix.photorepair.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whymjy.photorepair.R

import me.gujun.android.span.span

class PosingDetailAdapter : BaseQuickAdapter<PosingDetailItem, BaseViewHolder>(
    R.layout.item_posing_detail
){
    override fun convert(holder: BaseViewHolder, item: PosingDetailItem) {
        val imageView = holder.getViewOrNull<ImageView>(R.id.must_image_iv)
        val contentView = holder.getViewOrNull<TextView>(R.id.must_content_tv)
        imageView?.apply {
            setImageResource(item.imgResId)
        }
        contentView?.apply {
            // With a title the text reads title, newline, then tipsLabel with tips running
            // straight on. Without a title, tips starts on its own line under tipsLabel.
            val span = span {
                if(item.title.isNotEmpty()){
                    span(item.title){
                        // Titles are bold, the first in blue and the others near-black. Content
                        // spans keep the TextView's own style.
                        textColor = Color.parseColor("#1765FF")
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    span("\n")
                }
                span(item.tipsLabel){
                    textColor = Color.parseColor("#151515")
                    typeface = Typeface.DEFAULT_BOLD
                }
                if(item.title.isEmpty()){
                    span("\n")
                }
                span(item.tips)

                if(item.sceneLabel.isNotEmpty()){
                    span("\n")
                    span(item.sceneLabel){
                        textColor = Color.parseColor("#151515")
                        typeface = Typeface.DEFAULT_BOLD
                    }
                }
                // scene starts a new line only when there is no title and scene is
                // non-empty. Otherwise it runs on after tips or sceneLabel.
                if (item.title.isEmpty() && item.scene.isNotEmpty()){
                    span("\n")
                }
                span(item.scene)
            }
            setText(span)
        }
    }
}
