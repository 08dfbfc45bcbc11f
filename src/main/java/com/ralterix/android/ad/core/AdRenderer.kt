package com.ralterix.android.ad.core

/**
 * Shows a loaded ad of its kind and reports show, click and finish to the callback.
 */
interface AdRenderer {
    fun render(ad: Ad, callback: AdRenderCallback)
}
