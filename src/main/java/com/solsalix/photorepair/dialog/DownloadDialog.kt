/*
 * Shows a small dialog whose image spins without end until the dialog is dismissed. initView
 * builds and starts the rotation. initData sets the base class's dismiss listener so that the same
 * AnimatorSet is cancelled when the dialog goes away.
 */
package com.solsalix.photorepair.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator

import androidx.core.animation.doOnEnd

import com.solsalix.photorepair.databinding.DialogDownloadBinding
import com.solsalix.photorepair.ui.base.BaseDialogFragment

class DownloadDialog : BaseDialogFragment<DialogDownloadBinding>() {
    /**
     * Kept as a field so that the dismiss listener set in initData can cancel the animation
     * started in initView.
     */
    private val animator = AnimatorSet()

    override fun initView() {
        binding.ivRot.apply {
            // 3600 degrees over 10000 ms is one full turn per second, and the infinite repeat
            // continues it at that rate.
            val rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f*10)
            rotateAnimator.duration = 1000L*10 // 旋转十周的时间：10秒
            rotateAnimator.repeatCount = ObjectAnimator.INFINITE // 无限循环
            rotateAnimator.interpolator = LinearInterpolator() // 线性插值器，保证匀速旋转
            // With an infinite repeat count, this end callback only fires once the animator is
            // cancelled or ended, for example by the dismiss listener.
            rotateAnimator.doOnEnd {
                rotateAnimator.cancel()
                clearAnimation()
            }
            animator.play(rotateAnimator)
            animator.start()
        }
    }

    override fun createBinding(inflater: LayoutInflater): DialogDownloadBinding {
        return DialogDownloadBinding.inflate(inflater)
    }

    override fun initData() {
        // Stop the spinning image when the dialog is dismissed.
        dismissListener = {
            animator.cancel()
        }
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
        // The width passed in is ignored and the dialog is fixed at 104 dp, which is 312 px at
        // density 3.0. context!! throws if the fragment has no context.
        return (104 * context!!.resources.displayMetrics.density).toInt()
    }
}
