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
            // With a title the text reads title, newline, then title1 with content1 running
            // straight on. Without a title, content1 starts on its own line under title1.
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
                span(item.title1){
                    textColor = Color.parseColor("#151515")
                    typeface = Typeface.DEFAULT_BOLD
                }
                if(item.title.isEmpty()){
                    span("\n")
                }
                span(item.content1)

                if(item.title2.isNotEmpty()){
                    span("\n")
                    span(item.title2){
                        textColor = Color.parseColor("#151515")
                        typeface = Typeface.DEFAULT_BOLD
                    }
                }
                // content2 starts a new line only when there is no title and content2 is
                // non-empty. Otherwise it runs on after content1 or title2.
                if (item.title.isEmpty() && item.content2.isNotEmpty()){
                    span("\n")
                }
                span(item.content2)
            }
            setText(span)
        }
    }
}
