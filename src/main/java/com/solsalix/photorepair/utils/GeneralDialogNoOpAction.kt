/*
 * An action with no arguments whose invoke does nothing, usable as an empty callback.
 */
package com.solsalix.photorepair.utils

internal class GeneralDialogNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
