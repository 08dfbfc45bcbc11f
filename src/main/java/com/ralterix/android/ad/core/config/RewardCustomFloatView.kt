package com.ralterix.android.ad.core.config

import android.view.LayoutInflater
import android.view.View

/**
 * The app's tip laid over a playing reward ad. createView runs first, then bindView with its view.
 */
interface RewardCustomFloatView {
    fun createView(inflater: LayoutInflater): View

    fun bindView(view: View)
}
