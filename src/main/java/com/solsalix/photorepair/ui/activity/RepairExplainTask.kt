/*
 * Receives the picture selector's result and starts RepairPreviewActivity, with the real path of
 * the first picked file under IMG_PATH.
 */
package com.solsalix.photorepair.ui.activity

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** Opens the repair preview for the picked image; a cancelled pick does nothing. */
class RepairExplainTask(private val activity: Activity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // Only the first item counts. An empty list, or a path that is null or empty, starts
        // nothing.
        val path = result.firstOrNull()?.realPath
        if (!path.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, RepairPreviewActivity::class.java).putExtra("IMG_PATH", path))
        }
    }

    override fun onCancel() {}
}
