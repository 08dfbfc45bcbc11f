/*
 * Supplies the launcher layout as the splash ad view. createView must run first, because the other
 * methods read the lateinit binding. startProgressAnimation fills the progress bar from 0 to 100
 * over 10 seconds and repeats without end. It keeps the animator so stopProgressAnimation can
 * cancel it, and before any start, stop does nothing.
 */
package com.solsalix.photorepair.ad

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ralterix.android.ad.core.splash.SplashAdView
import com.solsalix.photorepair.databinding.ActivityLauncherBinding


class SplashAdViewImpl : SplashAdView {
    lateinit var binding: ActivityLauncherBinding
     var animator : ObjectAnimator ? = null

    override fun createView(context: Context): FrameLayout {
        binding = ActivityLauncherBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun getSplashAdContainer(): FrameLayout {
        return  binding.splashAdContainer
    }

    override fun stopProgressAnimation() {
        animator?.cancel()
    }

     override fun startProgressAnimation() {
         val progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100).apply {
             duration = 10*1000L
             repeatMode = ValueAnimator.RESTART
             repeatCount = ValueAnimator.INFINITE
             start()
         }
         animator = progressAnimator

         // isFirst limits the listener to a single extra start() call, on the first update only;
         // without it every frame would call start() again.
         var isFirst = true
         progressAnimator.addUpdateListener {
             if (isFirst){
                 isFirst = false
                 it.start()
             }
         }
     }
}
