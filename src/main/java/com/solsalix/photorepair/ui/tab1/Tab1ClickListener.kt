/*
 * Maps a fixed click id to an action on Tab1Fragment: id 0 opens the repair explanation after
 * storage permission, and the other ids start psTask with its reward ad.
 */
package com.solsalix.photorepair.ui.tab1

import android.content.Intent
import android.view.View
import com.solsalix.photorepair.extensions.requestStoragePermission
import com.solsalix.photorepair.ui.activity.RepairExplainActivity

class Tab1ClickListener(
    private val clickId: Int,
    private val fragment: Tab1Fragment
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> {
                fragment.requestStoragePermission({
                    fragment.startActivity(Intent(fragment.activity, RepairExplainActivity::class.java))
                })
            }
            1 -> {
                fragment.psTask(1, true)
            }
            2 -> {
                fragment.psTask(2, true)
            }
            3 -> {
                fragment.psTask(3, true)
            }
            else -> {
                // Any id other than 0 to 3 lands here and runs task 4.
                fragment.psTask(4, true)
            }
        }
    }

}
