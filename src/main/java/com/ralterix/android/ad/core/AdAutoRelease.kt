package com.ralterix.android.ad.core

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tracks the ads shown in one activity: a finished ad is destroyed at once, the rest when the
 * activity is destroyed (which also drops the activity from AdLoaders.autoReleases).
 */
class AdAutoRelease(activity: Activity) {
    private val shown = LinkedHashSet<Ad>()

    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                release()
                (owner as? Activity)?.let { AdLoaders.autoReleases.remove(it) }
            }
        })
    }

    fun onAdShow(ad: Ad) {
        shown.add(ad)
    }

    fun onAdFinish(ad: Ad) {
        shown.remove(ad)
        ad.destroy()
    }

    fun release() {
        shown.forEach { it.destroy() }
        shown.clear()
    }
}
