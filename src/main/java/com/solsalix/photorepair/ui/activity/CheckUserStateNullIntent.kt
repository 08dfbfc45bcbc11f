/*
 * A private function object whose invoke builds a VipActivity Intent from a null context and
 * always ends in a NullPointerException.
 */
package com.solsalix.photorepair.ui.activity

import android.content.Intent
import com.solsalix.photorepair.ui.vip.VipActivity

private class CheckUserStateNullIntent : () -> Intent? {
    override fun invoke(): Intent? {
        Intent(null, VipActivity::class.java)
        throw NullPointerException()
    }

}
