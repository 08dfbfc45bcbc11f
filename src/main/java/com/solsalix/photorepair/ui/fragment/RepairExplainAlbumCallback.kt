/*
 * Click handler for the explain page's album button; it opens FragmentContainerActivity with code
 * 10101.
 */
package com.solsalix.photorepair.ui.fragment

import android.view.View
import com.solsalix.photorepair.ui.activity.FragmentContainerActivity

/** The album button of the explain page opens the user's album (FragmentContainerActivity's 10101). */
class RepairExplainAlbumCallback(private val fragment: RepairExplainFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // requireContext throws if the fragment is no longer attached when the click arrives.
        FragmentContainerActivity.start(10101, fragment.requireContext())
    }
}
