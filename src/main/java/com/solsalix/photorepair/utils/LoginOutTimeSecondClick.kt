/*
 * A second click handler type that implements (View) -> Unit for listeners.
 */
package com.solsalix.photorepair.utils

import android.view.View

internal class LoginOutTimeSecondClick : (View) -> Unit {
    override fun invoke(view: View) {
        throw NullPointerException()
    }
}
