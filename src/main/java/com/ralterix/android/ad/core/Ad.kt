package com.ralterix.android.ad.core

import android.view.View

/**
 * A loaded ad of any kind. adView is the view it shows in a layout (feed and splash ads), null
 * for ads that show over the whole screen. destroy frees it; a destroyed ad shows nothing more.
 */
abstract class Ad {
    open val adView: View?
        get() = null

    var destroyed: Boolean = false
        private set

    open fun destroy() {
        destroyed = true
    }
}
