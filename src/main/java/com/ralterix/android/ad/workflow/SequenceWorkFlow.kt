/*
 * Runs a fixed list of nodes in order, entering each one whose shouldEnter returns true and
 * calling onExhausted once no node after the current one wants to enter.
 */
package com.ralterix.android.ad.workflow

import com.ralterix.android.ad.utils.AdLog

class SequenceWorkFlow(
    private val nodes : List<WorkFlowNode>,
    private val onExhausted : () -> Unit
) : WorkFlow {

    private var currentNode : WorkFlowNode? = null

    /**
     * Needs start() to have set a current node first; otherwise it only logs an error.
     */
    override fun next() {
        if(currentNode == null){
            AdLog.error(WorkFlows.TAG, "current node is null, forget to call start() ? ")
            return
        }
        // A current node missing from the list stops the flow silently.
        val currentIndex = nodes.indexOf(currentNode)
        if (currentIndex == -1) {
            return
        }
        // Example: with nodes A, B, C and A current, if B declines, C is entered.
        val nextNode = nodes.withIndex()
            .find { (index,node) ->
                index > currentIndex && node.shouldEnter()
            }?.value
        currentNode = nextNode
        if (nextNode == null) {
            AdLog.debug(WorkFlows.TAG, "nextNode not found, work flow exit.")
            onExhausted()
        } else {
            AdLog.debug(WorkFlows.TAG, "nextNode found, ready to enter.")
            nextNode.enter(this)
        }
    }

    /**
     * If no node wants to enter, currentNode stays null and onExhausted is not called.
     */
    fun start() {
        val first = nodes.find { it.shouldEnter() }
        currentNode = first
        first?.enter(this)
    }
}
