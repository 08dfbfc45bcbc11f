/*
 * Activity-result callback that reloads the owning BaseFragment's data, but only when the started
 * screen returns RESULT_OK.
 */
package com.solsalix.photorepair.ui.base

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** A screen started for a result that comes back OK reloads the fragment's data. */
class ActivityResultHandler(private val fragment: BaseFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // isAdded skips fragments already detached when the result arrives; canceled or other
        // result codes change nothing.
        if (result.resultCode == Activity.RESULT_OK && fragment.isAdded) fragment.loadData()
    }
}
