/*
 * Shows a splash ad when the app returns from the background. Activity callbacks keep a weak
 * reference to the last resumed activity, and the process lifecycle's onStop marks the app as
 * backgrounded. The next onStart then opens SplashAdLauncherActivity with EXTRA_HOT_START over
 * that activity. This is skipped when the SDK is not ready or the user is VIP.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.utils.AdLog
import java.lang.ref.WeakReference

/**
 * Hot-start splash: registered for activity callbacks (to know the top activity) and, once the
 * SDK is ready, on the process lifecycle. When the app comes back from the background it opens
 * SplashAdLauncherActivity (hot start) over the top activity.
 */
class SplashAdManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Weak, so a closed activity is not kept alive by this manager.
     */
    private var topActivity: WeakReference<Activity>? = null
    private var wentBackground = false

    override fun onStop(owner: LifecycleOwner) {
        wentBackground = true
    }

    override fun onStart(owner: LifecycleOwner) {
        // Only a start that follows a stop counts; the first onStart after registration is
        // ignored.
        if (!wentBackground) return
        wentBackground = false
        val activity = topActivity?.get() ?: return
        // No splash is shown over the launcher itself or over an activity that is going away.
        if (activity is SplashAdLauncherActivity || activity.isFinishing || activity.isDestroyed) return
        if (!AdSdk.isInitSuccess() || AdSdk.isVip) return
        AdLog.i("CJAdSdk.Splash", "hot start, show splash ad over ${activity.javaClass.simpleName}")
        activity.startActivity(
            Intent(activity, SplashAdLauncherActivity::class.java).putExtra(SplashAdLauncherActivity.EXTRA_HOT_START, true)
        )
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is still the stored one; a later resume may
        // already have replaced it.
        if (topActivity?.get() === activity) topActivity = null
    }
}
