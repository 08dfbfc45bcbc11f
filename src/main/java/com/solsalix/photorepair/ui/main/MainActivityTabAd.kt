/*
 * Records in the activity's ad view model that a tab's switch interstitial is done.
 */
package com.solsalix.photorepair.ui.main

/** Runs when the tab-switch interstitial for [position] has finished: that tab shows no further switch ad. */
fun MainActivity.onTabSelectedAd(activity: MainActivity, position: Int) {
    activity.insertAdViewModel.tabAdEnabled.put(position, false)
}
