/*
 * Shows a consent dialog whose text links to the membership service agreement, and runs the
 * caller's onSure action only when the user confirms. initView builds the linked text and wires
 * the three buttons. The other overrides keep the base dialog's default gravity and animations,
 * use the width passed in, and inflate DialogVipAgreeBinding.
 */
package com.solsalix.photorepair.dialog

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ralterix.android.utils.SpanUtils
import com.qmuiteam.qmui.kotlin.onClick
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.DialogVipAgreeBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.vip.VipViewModel
import com.solsalix.photorepair.utils.UrlClickableSpan
import splitties.init.appCtx

class VipAgreeDialog constructor(val onSure: () -> Unit) : BaseDialogFragment<DialogVipAgreeBinding>() {

    /**
     * The no-argument constructor supplies an empty onSure, so confirming a dialog built this way
     * only closes it.
     */
    constructor() : this({})

    private val viewModel: VipViewModel by viewModels()

    override fun initView() {
        // LinkMovementMethod is needed for the clickable span in the text to receive taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        val builder = SpannableStringBuilder()
        builder.append("我已阅读并同意")
        // The link is colored with the app's primary color, read through the application context.
        val color = appCtx.getColor(R.color.primaryColor)
        builder.append(
            SpanUtils.span(
                "《会员服务协议》",
                UrlClickableSpan(viewModel.serviceUrl, color, "会员服务协议")
            )
        )
        binding.tvContent.text = SpannedString(builder)

        binding.btnLeft.onClick {
            dismissAllowingStateLoss()
        }

        // Confirming closes the dialog, then runs onSure.
        binding.btnRight.onClick {
            dismissAllowingStateLoss()
            onSure()
        }

        binding.ivDelete.onClick {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun calcWidth(width: Int): Int {
        return width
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

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        return DialogVipAgreeBinding.inflate(inflater)
    }
}
