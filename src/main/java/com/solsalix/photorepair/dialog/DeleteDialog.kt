/*
 * A confirmation dialog for deleting something. The left button closes the dialog and runs the
 * onSure callback passed in by the caller. The right button and the close icon only close it.
 */
package com.solsalix.photorepair.dialog

import android.view.LayoutInflater

import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.databinding.DialogDeleteBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment

class DeleteDialog(val onSure: () -> Unit = {}) : BaseDialogFragment<DialogDeleteBinding>() {
    override fun initView() {
        // Dismissal is requested before onSure runs. The default empty lambda lets callers leave
        // the callback out.
        binding.btnLeft.onClick {
            dismiss()
            onSure()
        }
        binding.btnRight.onClick {
            dismiss()
        }
        binding.ivDelete.onClick {
            dismiss()
        }
    }

    override fun createBinding(inflater: LayoutInflater): DialogDeleteBinding {
        return DialogDeleteBinding.inflate(inflater)
    }

    override fun initData() {

    }

    override fun getGravity(): Int {
        return defaultGravity
    }

    override fun getEnterAnim(): Int {
        return defaultEnterAnim
    }

    override fun getExitAnim(): Int {
        return defaultExitAnim
    }

    override fun calcWidth(width: Int): Int {
        return width
    }
}
