/*
 * Requests camera or storage permissions through PermissionX while a tip dialog explains why each
 * is needed. Each function shows the tip first, registers a PermissionForwardCallback for the
 * forward-to-settings case, and then makes the request. The result callback closes the tip and
 * runs function whether or not the permission was granted, so callers must check access
 * themselves.
 */
package com.solsalix.photorepair.extensions

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import com.permissionx.guolindev.PermissionX
import com.solsalix.photorepair.dialog.PermissionTipDialog
import com.solsalix.photorepair.ui.base.BaseFragment

fun BaseFragment.requestCameraPermission(explainDesc: String = "", function: () -> Unit) {
    val tipDialog = PermissionTipDialog.createDialog(
        requireContext(),
        title = "相机权限使用说明",
        desc = explainDesc.ifEmpty { "为保证能拍摄照片，正常使用一键修复老照片功能，请开启相机权限。" },
    )
    tipDialog.show()

    val builder = PermissionX.init(this)
        .permissions(
            Manifest.permission.CAMERA
        )
    builder.onForwardToSettings(PermissionForwardCallback(28))
    builder.request { _, _, _ ->
        tipDialog.dismiss()
        function()
    }
}

fun Fragment.requestStoragePermission(function: () -> Unit) {
    // From API 33 (TIRAMISU) on, READ_MEDIA_IMAGES is requested. Older versions request read and
    // write external storage instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val tipDialog = PermissionTipDialog.createDialog(
            requireActivity(),
            title = "存储权限使用说明",
            desc = "为保证能获取系统文件，正常使用一键修复老照片功能，请开启存储权限。"
        )
        tipDialog.show()
        val builder = PermissionX.init(requireActivity())
            .permissions(Manifest.permission.READ_MEDIA_IMAGES)
        builder.onForwardToSettings(PermissionForwardCallback(29))
        builder.request { _, _, _ ->
            tipDialog.dismiss()
            function()
        }
    } else {
        val tipDialog = PermissionTipDialog.createDialog(
            requireActivity(),
            title = "存储权限使用说明",
            desc = "为保证能获取系统文件，正常使用一键修复老照片功能，请开启存储权限。"
        )
        tipDialog.show()
        val builder = PermissionX.init(requireActivity())
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        builder.onForwardToSettings(PermissionForwardCallback(0))
        builder.request { _, _, _ ->
            tipDialog.dismiss()
            function()
        }
    }
}
