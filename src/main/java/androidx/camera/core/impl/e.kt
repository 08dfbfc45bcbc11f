package androidx.camera.core.impl

import android.app.Dialog

import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.paging.LivePagedList

import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.common.util.concurrent.ListenableFuture
import com.hapi.avrender.renderview.HapiGLSurfacePreview
import com.solsalix.photorepair.views.SmoothCheckBox

import java.util.ArrayList

// Runs the task selected by a on the wrapped object b.
class e(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        // Each branch casts b to its own type, so a must match b's class or the cast throws.
        when (a) {
            0 -> (b as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            1 -> DeferrableSurfaces.d(b as ListenableFuture<*>)
            2 -> Carousel.a(b as Carousel)
            3 -> DefaultSpecialEffectsController.g(b as ArrayList<*>)
            4 -> Fragment.c(b as Fragment)
            5 -> LivePagedList.a(b as LivePagedList<*>)
            // Only checks the target's type.
            6 -> b as BaseLoadMoreModule
            7 -> CarouselLayoutManager.j(b as CarouselLayoutManager)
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
