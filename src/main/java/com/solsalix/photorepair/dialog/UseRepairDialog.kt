/*
 * Asks the user to confirm using a repair card, showing the content text, which defaults to a
 * fixed question. The left button and the close icon only dismiss the dialog. The right button
 * dismisses it and then calls onSure.
 */
package com.solsalix.photorepair.dialog

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.databinding.DialogUseRepairBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vm.LoginViewModel

/**
 * 用户使用修复卡提示弹窗
 *
 */
class UseRepairDialog(val content : String = "确定要使用一张修复卡吗？" ,val onSure: () -> Unit = {}): BaseDialogFragment<DialogUseRepairBinding>() {
    private val viewModel: LoginViewModel by viewModels()
    override fun getGravity() = defaultGravity
    override fun calcWidth(width: Int)= width
    override fun getEnterAnim(): Int {
        return defaultEnterAnim
    }

    override fun getExitAnim(): Int {
        return defaultExitAnim
    }
    override fun initView() {
        requireBinding().tvContent.text=content
        requireBinding().btnLeft.onClick {
            dismiss()
        }
        requireBinding().btnRight.onClick {
            // dismissAllowingStateLoss does not throw if the host has already saved its state, and
            // onSure runs right after the dismiss is requested.
            dismissAllowingStateLoss()
            onSure()
        }
        requireBinding().ivDelete.onClick {
            dismiss()
        }

    }



    override fun initData() {
    }

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        return DialogUseRepairBinding.inflate(inflater)
    }
}
