/*
 * Shows a non-cancelable, fixed-width progress dialog while a repair runs. When the view is set
 * up, a percentage label counts from 0 up to 99 over five seconds, and an icon spins if the layout
 * has one. The count stops at 99 and never shows 100. On dismissal, the hook set in initData
 * detaches the label updates and cancels the counter.
 */
package com.solsalix.photorepair.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.DialogRepairingBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment

class RepairingDialog : BaseDialogFragment<DialogRepairingBinding>() {

    /**
     * Assigned in initView and read by the dismiss hook, so it must be initialized before the
     * dialog is dismissed.
     */
    lateinit var progressAnimator: ValueAnimator

    override fun getGravity(): Int = defaultGravity

    override fun getEnterAnim(): Int = defaultEnterAnim
    override fun getExitAnim(): Int = defaultExitAnim

    // 固定宽度 300dp
    override fun calcWidth(parentWidth: Int): Int = (300 * context!!.resources.displayMetrics.density).toInt()

    companion object {
        private const val INITIAL_PROGRESS = 0
    }

    override fun initView() {
        // Back presses and outside taps cannot close it, so it goes away only when code dismisses
        // it.
        isCancelable = false

        // 设置进度动画（从0到99%）
        progressAnimator = ValueAnimator.ofInt(INITIAL_PROGRESS, 99).apply {
            // With the accelerate-decelerate curve the number moves slowly near 0 and 99 and
            // fastest in the middle, reaching 99 at 5000 ms.
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val progress = it.animatedValue as Int
                binding.tvProgress.text = "$progress%"
            }
            start()
        }

        // 设置旋转动画
        // It spins only if the layout holds iv_progress, one turn per 500 ms, repeating without
        // end.
        binding.root.findViewById<View>(R.id.iv_progress)?.let { icon ->
            ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f).apply {
                duration = 500
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    /**
     * Removing the update listener before cancelling stops any further writes to tvProgress once
     * the dialog is closing.
     */
    override fun initData() {
        // 停止动画
        dismissListener = {
            progressAnimator.removeAllUpdateListeners()
            progressAnimator.cancel()
        }
    }

    override fun createBinding(inflater: LayoutInflater): DialogRepairingBinding =
        DialogRepairingBinding.inflate(inflater)
}
