/*
 * Toast settings applied as a plain function: a custom layout that cannot be cancelled, centred on
 * screen with no vertical offset.
 */
package com.solsalix.photorepair

import android.view.Gravity
import com.whymjy.photorepair.R
import com.solsalix.photorepair.utils.toast.ToastConfig

object AppInitialToastConfig : (ToastConfig) -> Unit {
    override fun invoke(config: ToastConfig) {
        config.layoutRes = R.layout.layout_toast_view
        config.isCancelable = false
        config.gravity = Gravity.CENTER
        config.offsetY = 0
    }

}
