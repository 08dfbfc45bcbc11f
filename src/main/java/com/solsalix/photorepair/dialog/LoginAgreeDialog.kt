/*
 * A consent dialog whose text joins plain phrases with two clickable links. Their URLs come from
 * LoginViewModel. Only the right button confirms, by dismissing and then calling onSure. The left
 * button and the close icon just dismiss.
 */
package com.solsalix.photorepair.dialog

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater

import androidx.core.text.buildSpannedString
import androidx.fragment.app.viewModels

import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.kotlin.onClick
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.DialogLoginAgreeBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.utils.UrlClickableSpan

class LoginAgreeDialog(val onSure: () -> Unit = {}) :
    BaseDialogFragment<DialogLoginAgreeBinding>() {
    override fun initView() {
        // Without a LinkMovementMethod, the TextView would not pass taps to the ClickableSpan
        // links below.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        val context = requireContext()
        binding.tvContent.text = buildSpannedString {
            append("我已阅读并同意")
            // Each link span takes a URL from the view model, the primary colour and a title. The
            // first access here creates the view model lazily, scoped to this fragment.
            append(SpanUtils.span("《服务协议》", UrlClickableSpan(viewModel.serviceUrl, context.getColor(R.color.primaryColor), "服务协议")))
            append("和")
            append(SpanUtils.span("《隐私政策》", UrlClickableSpan(viewModel.policyUrl, context.getColor(R.color.primaryColor), "隐私政策")))
        }
        binding.btnLeft.onClick {
            dismiss()
        }
        // Here the right button confirms, unlike DeleteDialog, where the left one does.
        binding.btnRight.onClick {
            dismiss()
            onSure()
        }
        binding.ivDelete.onClick {
            dismiss()
        }
    }

    val viewModel by viewModels<LoginViewModel>()
    override fun createBinding(inflater: LayoutInflater): DialogLoginAgreeBinding {
        return DialogLoginAgreeBinding.inflate(inflater)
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
