/*
 * A logout confirmation dialog. The right button starts logout through LoginViewModel in a
 * coroutine. The dialog is dismissed and onSure runs only when the view model calls the completion
 * lambda. The left button and the close icon close it without logging out.
 */
package com.solsalix.photorepair.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.databinding.DialogLogoutConfirmBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vm.LoginViewModel

import kotlinx.coroutines.launch

class LogoutDialog(val onSure: () -> Unit = {}) :
    BaseDialogFragment<DialogLogoutConfirmBinding>() {
    override fun initView() {
        binding.btnLeft.onClick {
            dismiss()
        }
        // The dialog is not dismissed here, so it stays open while logout runs.
        binding.btnRight.onClick {
            logout()
        }
        binding.ivDelete.onClick {
            dismiss()
        }
    }

    private val viewModel by viewModels<LoginViewModel>()
    override fun createBinding(inflater: LayoutInflater): DialogLogoutConfirmBinding {
        return DialogLogoutConfirmBinding.inflate(inflater)
    }

    override fun initData() {

    }

    override fun calcWidth(width: Int): Int {
        // Returns the MATCH_PARENT constant (-1) instead of a pixel width derived from the width
        // passed in.
        return ViewGroup.LayoutParams.MATCH_PARENT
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

    private fun logout() {
        // The coroutine belongs to the fragment's lifecycle scope. It is cancelled when the
        // fragment is destroyed, and the completion lambda may then never run.
        lifecycleScope.launch {
            viewModel.logout {
                dismiss()
                onSure()
            }
        }
    }
}
