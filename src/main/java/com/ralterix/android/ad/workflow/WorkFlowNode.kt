/*
 * Node contract for a WorkFlow, plus skip, which does nothing but call next on the flow.
 */
package com.ralterix.android.ad.workflow

/**
 * One step of a WorkFlow: entered only when shouldEnter is true; it ends itself with skip.
 */
interface WorkFlowNode {
    fun shouldEnter(): Boolean

    fun enter(workFlow: WorkFlow)
}

/** Ends the current node and moves the flow on. */
fun skip(workFlow: WorkFlow) {
    workFlow.next()
}
