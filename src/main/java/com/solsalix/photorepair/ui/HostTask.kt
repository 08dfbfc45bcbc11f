/*
 * Wraps an object as a Runnable whose run method picks one action by kind, so a single class can
 * stand in for several deferred actions.
 */
package com.solsalix.photorepair.ui

import android.app.Dialog

import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.google.android.material.motion.MaterialBackOrchestrator
import com.hapi.avrender.renderview.HapiGLSurfacePreview
import com.solsalix.photorepair.views.SmoothCheckBox

// Runs the task selected by kind on the wrapped object target.
class HostTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    /**
     * Nothing is returned or caught. A kind that does not fit its target surfaces as a
     * ClassCastException on whatever thread runs this Runnable.
     */
    override fun run() {
        // Each branch casts target to its own type, so kind must match target's class or the cast throws.
        when (kind) {
            // Only checks the target's type.
            6 -> target as BaseLoadMoreModule
            9 -> (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            10 -> (target as HapiGLSurfacePreview).requestLayout()
            11 -> {
                // After this cast, target is smart-cast, so dismiss() needs no second cast.
                target as Dialog
                target.dismiss()
            }
            else -> {
                // Every value of kind not listed above reaches this branch, including 8.
                target as SmoothCheckBox
                target.pendingTask.perform()
            }
        }
    }
}
