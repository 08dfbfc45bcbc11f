package androidx.camera.core.impl

import android.app.Dialog

import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.google.android.material.motion.MaterialBackOrchestrator
import com.hapi.avrender.renderview.HapiGLSurfacePreview
import com.solsalix.photorepair.views.SmoothCheckBox

// Runs the task selected by a on the wrapped object b.
class e(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        // Each branch casts b to its own type, so a must match b's class or the cast throws.
        when (a) {
            // Only checks the target's type.
            6 -> b as BaseLoadMoreModule
            9 -> (b as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            10 -> (b as HapiGLSurfacePreview).requestLayout()
            11 -> {
                // After this cast, b is smart-cast, so dismiss() needs no second cast.
                b as Dialog
                b.dismiss()
            }
            else -> {
                // Every value of a not listed above reaches this branch, including 8.
                b as SmoothCheckBox
                b.pendingTask.perform()
            }
        }
    }
}
