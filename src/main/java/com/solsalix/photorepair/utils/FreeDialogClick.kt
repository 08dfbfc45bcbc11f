package com.solsalix.photorepair.utils

import android.app.Activity
import android.view.View
import com.ralterix.android.ad.core.AdLoaders

internal class FreeDialogClick : (View) -> Unit {
    override fun invoke(view: View) {
        // Starts a reward ad from the view's activity with an empty callback.
        AdLoaders.startRewardAd(
            view.context as Activity,
            { },
        )
    }
}
