/*
 * Fans each log call out to every planted tree; with none planted, calls do nothing.
 */
package com.ralterix.android.ad.utils

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's log fan-out: each message goes to every planted tree; nothing is logged before a tree
 * is planted.
 */
object Timber {
    fun interface Tree {
        fun log(priority: Int, tag: String, message: String)
    }

    /**
     * Copy-on-write lets log iterate over a snapshot while plant runs on another thread.
     */
    private val trees = CopyOnWriteArrayList<Tree>()

    fun plant(tree: Tree) {
        // The same tree planted twice is kept only once.
        trees.addIfAbsent(tree)
    }

    fun log(message: String, tag: String = "CJAdSdk", priority: Int = Log.DEBUG) {
        trees.forEach { it.log(priority, tag, message) }
    }
}
