/*
 * Logging helpers that pass tag, message and priority to Timber; log and debug both use DEBUG.
 */
package com.ralterix.android.ad.utils

import android.util.Log

/**
 * Tagged logging through Timber; debugTree writes to logcat.
 */
object AdLog {
    val debugTree = Timber.Tree { priority, tag, message -> Log.println(priority, tag, message) }

    fun log(tag: String, message: String) = Timber.log(message, tag, Log.DEBUG)

    fun debug(tag: String, message: String) = Timber.log(message, tag, Log.DEBUG)

    fun i(tag: String, message: String) = Timber.log(message, tag, Log.INFO)

    /**
     * A null message is logged as the text "null".
     */
    fun e(tag: String, message: String?) = Timber.log(message.toString(), tag, Log.ERROR)

    fun error(tag: String, message: String?) = e(tag, message)
}
