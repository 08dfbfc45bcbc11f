package com.ralterix.android.ad.core

import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideImageLoader : AdImageLoader {
    override fun load(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
