package com.solsalix.photorepair.pixelfreeuikit

import com.hapi.pixelfree.PFBeautyFilterType

/** One colour-grading choice: its label, its icon and the filter it applies, starting at [intensity]. */
data class ColorGradingItem(
    val title: String,
    val iconRes: Int,
    val filterType: PFBeautyFilterType,
    val intensity: Float = 1f
)
