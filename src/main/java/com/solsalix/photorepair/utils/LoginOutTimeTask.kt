/*
 * A TimerTask subclass, so it can be scheduled on a java.util.Timer.
 */
package com.solsalix.photorepair.utils

import java.util.TimerTask

class LoginOutTimeTask : TimerTask() {
    override fun run() {
        throw NullPointerException()
    }
}
