package com.ralterix.android.ad.core

import android.widget.ImageView

/**
 * Loads an ad picture from its URL into an ImageView.
 */
interface AdImageLoader {
    fun load(imageView: ImageView, url: String)
}
