/*
 * Events a renderer reports back to the requester. Failures, clicks and shows default to a log
 * line; onAdFinished has no default, so every implementer must handle it.
 */
package com.ralterix.android.ad.core

import androidx.annotation.RestrictTo
import com.ralterix.android.ad.utils.Timber

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdRenderCallback {
    fun onAdShowFail(code: Int, message: String) {
        Timber.log("AdCallback onAdShowFail code $code, message $message")
    }

    fun onAdClicked(ad: Ad) {
        Timber.log("AdCallback onAdClicked ")
    }

    fun onAdShow(ad: Ad, width: Int, height: Int) {
        Timber.log("AdCallback onAdShow width $width , height $height")
    }

    fun onAdFinished(ad: Ad)
}
