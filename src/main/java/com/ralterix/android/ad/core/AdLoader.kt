package com.ralterix.android.ad.core

import android.app.Activity

/**
 * Loads one ad; suspends until the network (or the local cache) answers.
 */
interface AdLoader {
    suspend fun load(activity: Activity): AdLoadState
}
