/*
 * Lets the user pick one of five report reasons and describe the problem before submitting. Each
 * reason button calls showCheckItem, which hides all five check marks and then shows the chosen
 * one, so at most one is visible at a time. The content field is capped at 200 characters with a
 * live counter. Submit is enabled only for non-blank text, and submitting shows a toast and passes
 * finish() to it as the callback.
 */
package com.solsalix.photorepair.ui.user

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.solsalix.photorepair.databinding.ActivityFeedBackReportBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.utils.toast.showToast

/**
 * 举报
 */
class FeedbackReportActivity : FragmentActivity() {

    /**
     * Set in onCreate; showCheckItem reads it, so the helper must only run after onCreate.
     */
    lateinit var binding: ActivityFeedBackReportBinding
    companion object {
        @JvmStatic
        fun showCheckItem(activity: FeedbackReportActivity, position: Int) {
            activity.apply {
                binding.apply {
                    flCheck1.visibility = View.GONE
                    flCheck2.visibility = View.GONE
                    flCheck3.visibility = View.GONE
                    flCheck4.visibility = View.GONE
                    flCheck5.visibility = View.GONE
                    when (position) {
                        1 -> flCheck1.visibility = View.VISIBLE
                        2 -> flCheck2.visibility = View.VISIBLE
                        3 -> flCheck3.visibility = View.VISIBLE
                        4 -> flCheck4.visibility = View.VISIBLE
                        5 -> flCheck5.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding = ActivityFeedBackReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnSafeClickListener { finish() }

        binding.etContent.doAfterTextChanged {
            val maxContent = 200
            val length = it?.length ?: 0
            // Trimming the overflow edits the text again and re-enters this listener, which then
            // finds exactly 200 characters and deletes nothing.
            if (length>maxContent) it?.delete(maxContent,length)
            binding.tvNum.text = "${binding.etContent.text.length}/$maxContent"
            val notBlank = !binding.etContent.text.isBlank()
            binding.btnSubmit.isEnabled = notBlank
        }

        binding.btnSubmit.setOnSafeClickListener {
            showToast("举报成功"){
                finish()
            }
        }

        // Choosing a reason only changes which check mark is visible; no field stores the selected
        // position.
        binding.btnReport1.setOnSafeClickListener {
            showCheckItem(this, 1)
        }
        binding.btnReport2.setOnSafeClickListener {
            showCheckItem(this, 2)
        }
        binding.btnReport3.setOnSafeClickListener {
            showCheckItem(this, 3)
        }
        binding.btnReport4.setOnSafeClickListener {
            showCheckItem(this, 4)
        }
        binding.btnReport5.setOnSafeClickListener {
            showCheckItem(this, 5)
        }
    }
}
