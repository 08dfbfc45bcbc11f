/*
 * Shows recovery history as a three-column photo grid, and swaps in an empty layout when the list
 * has no items. initData collects AlbumViewModel.flatItems while the fragment is resumed and hands
 * each list to the adapter. initView wires the scan button to the scan screen, opened through
 * StubActivity behind a storage permission request, and wires the "more" link to the Tab2 screen.
 * loadData starts a feed ad inside the binding's ad container. mBinding is lateinit and is
 * assigned only in onCreateView, so any use of it before that throws.
 */
package com.solsalix.photorepair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ralterix.android.ad.core.AdLoaders
import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.databinding.FragmentPhotoSearchBinding
import com.solsalix.photorepair.extensions.requestStoragePermission
import com.solsalix.photorepair.ui.StubActivity
import com.solsalix.photorepair.ui.adapter.PhotoSearchRecoveryHistoryAdapter
import com.solsalix.photorepair.ui.base.BaseFragment
import com.solsalix.photorepair.ui.tab2.Tab2Fragment
import com.solsalix.photorepair.ui.vm.AlbumViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import org.koin.androidx.viewmodel.ext.android.viewModel

class PhotoSearchFragment : BaseFragment() {

    private lateinit var mBinding: FragmentPhotoSearchBinding
    private val viewModel: AlbumViewModel by viewModel()

    /**
     * Created on first access and attached to the RecyclerView in initView; this one instance
     * receives every list emitted by flatItems.
     */
    private val mAdapter by lazy { PhotoSearchRecoveryHistoryAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentPhotoSearchBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            //repeatOnLifecycle: 当生命周期到了指定的状态（不包括这个状态）外会销毁当前的 Coroutine，
            // 需要的时候会再创建并执行（最常用的是在 Lifecycle.State.RESUMED 状态下收集流并处理）
            this@PhotoSearchFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // collectLatest cancels an unfinished block when a newer list arrives, but the
                    // UI update is launched separately in the fragment's lifecycleScope on the
                    // main thread.
                    viewModel.flatItems.collectLatest { items ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Both branches refresh the adapter, so an empty emission also clears
                            // any rows shown earlier.
                            if (items.isEmpty()) {
                                mBinding.layoutEmpty.visibility = View.VISIBLE
                                mBinding.rvListRecoveryHistory.visibility = View.GONE
                                mAdapter.setList(items)
                            } else {
                                mBinding.layoutEmpty.visibility = View.GONE
                                mBinding.rvListRecoveryHistory.visibility = View.VISIBLE
                                mAdapter.setList(items)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        mBinding.btnScan.onClick {
            requestStoragePermission {
                // Runs only when requestStoragePermission invokes its callback, so the scan screen
                // opens from that callback rather than directly on click.
                StubActivity.start(requireContext(), PhotoScanFragment::class.java.name)
            }
        }
        mBinding.tvRecoveryHistoryMore.onClick {
            StubActivity.start(requireContext(), Tab2Fragment::class.java.name)
        }
        mBinding.rvListRecoveryHistory.apply {
            (itemAnimator as? SimpleItemAnimator)?.run {
                supportsChangeAnimations = false
            }
            // Setting the animator to null turns off item animations for all list refreshes.
            itemAnimator = null
            layoutManager =  GridLayoutManager(requireContext(), 3)
            adapter = this@PhotoSearchFragment.mAdapter
        }
    }

    override fun loadData() {
        //加载广告
        AdLoaders.startFeedAd(requireActivity(), mBinding.adContainer)
    }

    companion object {
        const val defaultIndex = 0
    }
}
