/*
 * A one-button notice dialog: tapping OK runs the onConfirm callback and then closes the dialog.
 */
package com.solsalix.photorepair.dialog

import android.view.LayoutInflater
import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.databinding.DialogPhotoDownloadSuccessBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment

class PhotoDownloadSuccessDialog : BaseDialogFragment<DialogPhotoDownloadSuccessBinding>() {

    override fun initData() {

    }

    override fun initView() {
        binding.btnOk.onClick {
            onConfirm.invoke()
            // dismissAllowingStateLoss closes the dialog even if the host has already saved its
            // instance state, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    override fun createBinding(inflater: LayoutInflater): DialogPhotoDownloadSuccessBinding =
        DialogPhotoDownloadSuccessBinding.inflate(inflater)

    val onConfirm:()->Unit = {}

}
