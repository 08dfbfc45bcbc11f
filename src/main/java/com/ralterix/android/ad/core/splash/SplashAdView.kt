/*
 * Contract for the app-supplied launcher screen. The launcher calls createView first and starts
 * the progress animation. It places the ad in getSplashAdContainer and stops the animation on
 * leaving.
 */
package com.ralterix.android.ad.core.splash

import android.content.Context
import android.widget.FrameLayout

/**
 * The app's launcher screen: createView builds it (first), the splash ad goes into
 * getSplashAdContainer, and a progress animation runs while the ad is awaited.
 */
interface SplashAdView {
    fun createView(context: Context): FrameLayout

    fun getSplashAdContainer(): FrameLayout

    fun startProgressAnimation()

    fun stopProgressAnimation()
}
