/*
 * Checks SequenceWorkFlow's stepping. A next() before start() does nothing, and each step asks the
 * nodes' shouldEnter in list order and enters the first eligible one. Running past the last node
 * calls the end callback once.
 */
package com.ralterix.android.ad.workflow

import org.junit.Assert.assertEquals
import org.junit.Test

class SequenceWorkFlowTest {
    private val log = mutableListOf<String>()

    private inner class Node(val name: String, val eligible: Boolean) : WorkFlowNode {
        override fun shouldEnter() = eligible.also { log += "?$name" }
        override fun enter(workFlow: WorkFlow) {
            log += name
        }
    }

    @Test
    fun flowEntersEligibleNodesInOrderAndEndsOnce() {
        var ended = 0
        val flow = SequenceWorkFlow(listOf(Node("a", true), Node("b", false), Node("c", true))) { ended++ }
        // This call comes before start() and must add nothing, as the expected log begins with
        // "?a".
        flow.next()
        flow.start()
        // From a, this step asks b, which declines, and then asks and enters c in the same call.
        flow.next()
        flow.next()
        // The first next() after c runs off the end and calls the callback; this further call must
        // not call it again, so ended stays 1.
        flow.next()
        assertEquals(listOf("?a", "a", "?b", "?c", "c"), log)
        assertEquals(1, ended)
        // start() on a flow whose only node declines leaves the count at 1, so it does not call
        // this flow's end callback.
        SequenceWorkFlow(listOf(Node("d", false))) { ended++ }.start()
        assertEquals(1, ended)
    }
}
