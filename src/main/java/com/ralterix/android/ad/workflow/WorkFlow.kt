/*
 * Contract a node calls to hand control to the following node.
 */
package com.ralterix.android.ad.workflow

/**
 * A run of nodes; next leaves the current node for the next one that should be entered.
 */
interface WorkFlow {
    fun next()
}
