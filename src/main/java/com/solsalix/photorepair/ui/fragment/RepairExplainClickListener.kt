/*
 * Handles the start-repair click in three nested steps. It requests storage permission, then asks
 * for camera permission inside that callback, then opens a single-image gallery picker inside that
 * one. The picked result goes to a RepairTaskCallback bound to the same fragment, and the clicked
 * view itself is ignored.
 */
package com.solsalix.photorepair.ui.fragment

import android.view.View
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.solsalix.photorepair.extensions.requestCameraPermission
import com.solsalix.photorepair.extensions.requestStoragePermission
import com.solsalix.photorepair.utils.createPictureSelectorStyle
import com.solsalix.photorepair.views.GlideEngine

class RepairExplainClickListener constructor(private val fragment: RepairExplainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {

            fragment.requestStoragePermission {
                // The picker is built on fragment.requireActivity(), which throws if the fragment
                // is no longer attached when this permission callback runs.
                fragment.requestCameraPermission(function =  {
                    // Single-image gallery pick, camera entry shown, no preview
                    PictureSelector.create(fragment.requireActivity())
                        .openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(true)
                        .isPreviewImage(false)
                        .setSelectorUIStyle(createPictureSelectorStyle())
                        .setImageEngine(GlideEngine())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forResult(RepairTaskCallback(fragment))
                })
            }

    }
}
