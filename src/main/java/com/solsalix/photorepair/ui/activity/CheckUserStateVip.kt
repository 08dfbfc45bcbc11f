/*
 * A function object that starts VipActivity from its RepairPreviewActivity; CheckUserStateAction
 * passes it to the low-card toast as onDismiss.
 */
package com.solsalix.photorepair.ui.activity

import android.content.Intent
import com.solsalix.photorepair.ui.vip.VipActivity

internal class CheckUserStateVip(private val activity: RepairPreviewActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, VipActivity::class.java))
    }
}
