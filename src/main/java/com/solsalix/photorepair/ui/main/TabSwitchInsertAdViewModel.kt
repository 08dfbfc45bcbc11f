/*
 * Activity-scoped holder for tab-switch interstitial state, kept across configuration changes.
 */
package com.solsalix.photorepair.ui.main

import android.util.SparseBooleanArray
import androidx.lifecycle.ViewModel

/** Tab-switch interstitial state: the selected tab, and per tab whether switching to it shows an ad (default yes). */
class TabSwitchInsertAdViewModel : ViewModel() {
    var selectTab = MainActivity.defaultTab
    /**
     * Keys are tab positions; an absent key reads as whatever default the caller passes to get.
     */
    val tabAdEnabled = SparseBooleanArray()
}
