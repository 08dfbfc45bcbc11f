/*
 * Collects free-text feedback on a screen with a translucent, light-mode status bar. A listener on
 * the content field caps input at 200 characters, updates the counter, and enables the submit
 * button only for non-blank text. Submitting shows a toast and passes finish() to it as the
 * callback.
 */
package com.solsalix.photorepair.ui.user

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.solsalix.photorepair.databinding.ActivityFeedBackBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.utils.toast.showToast

/**
 * 意见反馈
 */
class FeedbackActivity : FragmentActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var binding: ActivityFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnSafeClickListener { finish() }

        binding.etContent.doAfterTextChanged {
            val maxContent = 200
            val length = it?.length ?: 0
            // If pasted text makes the length 230, delete(200, 230) keeps the first 200
            // characters. That edit re-runs this listener, which then sees 200, deletes nothing
            // and shows "200/200".
            if (length>maxContent) it?.delete(maxContent,length)
            binding.tvNum.text = "${binding.etContent.text.length}/$maxContent"
            // Whitespace-only text counts as blank, so it keeps the button disabled.
            binding.btnSubmit.isEnabled = !binding.etContent.text.isBlank()
            // A disabled button is drawn at 40% opacity.
            if(binding.btnSubmit.isEnabled){
                binding.btnSubmit.alpha = 1f
            }else{
                binding.btnSubmit.alpha = 0.4f
            }
        }

        binding.etPhone.doAfterTextChanged { }

        binding.btnSubmit.setOnSafeClickListener {
            showToast("提交成功，我们会尽快与您联系!") {
                finish()
            }
        }
    }
}
