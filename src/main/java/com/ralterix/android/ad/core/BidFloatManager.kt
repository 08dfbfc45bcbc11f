package com.ralterix.android.ad.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.WeakHashMap

/**
 * Keeps the app's RewardCustomFloatView over a reward ad while it plays: the reward renderers
 * call show and hide; a destroyed activity drops its float.
 */
class BidFloatManager : Application.ActivityLifecycleCallbacks {
    private val floats = WeakHashMap<Activity, View>()

    init {
        instance = this
    }

    fun show(activity: Activity) {
        if (floats.containsKey(activity) || activity.isFinishing || activity.isDestroyed) return
        val floatView = try {
            AdSdk.getAdConfig().rewardCustomFloatView
        } catch (e: IllegalAccessException) {
            return
        }
        val view = floatView.createView(activity.layoutInflater)
        floatView.bindView(view)
        (activity.window.decorView as ViewGroup).addView(
            view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        )
        floats[activity] = view
    }

    fun hide(activity: Activity) {
        floats.remove(activity)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        floats.remove(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /** The manager AdSdk registered; null before AdSdk.init. */
        @Volatile
        var instance: BidFloatManager? = null
            private set
    }
}
