package androidx.camera.core.impl

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.arch.core.util.Function
import androidx.camera.core.CameraX
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.ImageItem
import com.solsalix.photorepair.ui.activity.AlbumPreviewActivity
import com.solsalix.photorepair.ui.main.MainActivity
import com.solsalix.photorepair.ui.main.MainPagerAdapter
import com.solsalix.photorepair.ui.user.MineFragment

import kotlin.jvm.functions.Function2

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

// Forwards each callback to the wrapped object; c selects the branch where one callback serves several targets.
class d_2(@JvmField val d: Any, @JvmField val c: Int) : CallbackToFutureAdapter.Resolver<Any>, Function<Any, Any>,
    Interpolator, InputConnectionCompat.OnCommitContentListener, FragmentResultListener,
    CancellationSignal.OnCancelListener, BinarySearchSeeker.SeekTimestampConverter, DrmSessionManagerProvider,
    OutputBuffer.Owner<OutputBuffer>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand, CanvasCompat.CanvasOperation,
    TabLayoutMediator.TabConfigurationStrategy, OnItemClickListener, EventListener.Factory {
    /**
     * Each override casts d to the one type it needs, so a d of any other type throws
     * ClassCastException. The creator must pair d and c with the interface that will actually be
     * called.
     */
    override fun apply(input: Any): Any? {
        return ProcessCameraProvider.d(d as Context, input as CameraX)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        // Selectors 0, 1 and 2 name a specific resolver. Any other c treats d as a
        // ListenableFuture.
        return when (c) {
            0 -> CameraRepository.b(d as CameraRepository, completer)
            1 -> DeferrableSurface.a(d as DeferrableSurface, completer)
            2 -> LiveDataObservable.a(d as LiveDataObservable, completer)
            else -> Futures.a(d as ListenableFuture<*>, completer)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val fragment: MineFragment = d as MineFragment
        // position must be a valid index into recentlyAdapter.data, or the lookup throws.
        val item: ImageItem = fragment.recentlyAdapter.data[position] as ImageItem
        val context: Context = fragment.requireContext()
        AlbumPreviewActivity.start(context, item.id, item.url)
    }

    override fun create(call: Call): EventListener {
        // The call argument is ignored, so every call gets this same listener instance and it
        // receives events from all of them.
        return d as EventListener
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(d as RandomTrackSelection.Factory, definition)
    }

    /**
     * The media item is passed through unchanged, and d supplies the session manager.
     */
    override fun get(mediaItem: MediaItem): DrmSessionManager {
        return DashMediaSource.Factory.a(d as DrmSessionManager, mediaItem)
    }

    override fun getInterpolation(value: Float): Float {
        return Transition.d(d as String, value)
    }

    override fun onCancel() {
        SpecialEffectsController.Operation.a(d as SpecialEffectsController.Operation)
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(d as View, inputContentInfo, flags, opts)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity: MainActivity = d as MainActivity
        // position indexes tabItems. The pair holds the label text first and a drawable resource
        // ID second.
        val pair: Pair<String, Int> = MainPagerAdapter.tabItems[position]
        // The parent tab.view only supplies layout params. attachToRoot is false because the view
        // is set as the tab's customView below.
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.layout_main_tab, tab.view, false)
        val iconView: ImageView = view.findViewById(R.id.iv_icon) as ImageView
        val nameView: TextView = view.findViewById(R.id.tv_text) as TextView
        nameView.text = pair.first
        iconView.setImageResource(pair.second)
        tab.customView = view
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(d as VideoFrameReleaseHelper, display)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a(d as Function2<String, Bundle, Unit>, requestKey, result)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.d(d as BottomSheetDragHandleView, view, arguments)
    }

    /**
     * Only a SubtitleOutputBuffer passes the cast; any other buffer type throws.
     */
    override fun releaseOutputBuffer(outputBuffer: OutputBuffer) {
        (d as SimpleSubtitleDecoder).releaseOutputBuffer(outputBuffer as SubtitleOutputBuffer)
    }

    override fun run(canvas: Canvas) {
        // A c of 15 draws for the MaskableFrameLayout, and every other value draws for the
        // NavigationView.
        when (c) {
            15 -> MaskableFrameLayout.b(d as MaskableFrameLayout, canvas)
            else -> NavigationView.a(d as NavigationView, canvas)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Target times here are sample numbers, not microseconds. At 44100 Hz, 500000 µs maps to
        // sample 22050.
        return (d as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
