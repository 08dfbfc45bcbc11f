/*
 * Displays the album as a three-column grid where month headers and the ad row span the full
 * width, with an edit mode for selecting, deleting and downloading images. initData collects
 * AlbumViewModel flows into the adapter and layouts: groupedItems fills the list, editModeState
 * switches the toolbars and the adapter's selection circles, and selectedItemsState drives the
 * count label. Taps on images either open a preview or, in edit mode, flip the item's isSelected
 * flag and mirror it into the view model's selection. Deleting calls deletePic and then refreshes
 * the list. Downloading saves each URL in turn and then reports the outcome. onCreateView must
 * assign the binding before any other method touches it.
 */
package com.solsalix.photorepair.ui.tab2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.repository.network.Result
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.ImageItem
import com.solsalix.photorepair.databinding.FragmentTab2Binding
import com.solsalix.photorepair.dialog.DownloadDialog
import com.solsalix.photorepair.dialog.PhotoDownloadSuccessDialog
import com.solsalix.photorepair.extensions.imageDirectoryPath
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.extensions.scanFile
import com.solsalix.photorepair.extensions.showFragmentToast
import com.solsalix.photorepair.ui.activity.AlbumPreviewActivity
import com.solsalix.photorepair.ui.adapter.ImageItemAdapter
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import com.solsalix.photorepair.ui.base.BaseFragment
import com.solsalix.photorepair.ui.vm.AlbumViewModel
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.utils.decoration.DefaultDecoration
import com.solsalix.photorepair.utils.decoration.DividerOrientation
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class Tab2Fragment : BaseFragment(), KoinComponent {
    private lateinit var mDataBinding: FragmentTab2Binding
    private lateinit var mAdapter: ImageItemAdapter
    private val gson: Gson by inject()
    private val loginViewModel: LoginViewModel by activityViewModel()
    val albumViewModel: AlbumViewModel by viewModel()

    // 网格列数
    private val spanCount = 3

    /**
     * Returning the global Koin instance means the inject() delegate for gson resolves from the
     * app-wide container.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    companion object {
        const val DEFAULT_STATE = 0
    }

    // 任务：删除所有选中图片
    internal val deleteTask: () -> Unit = {
        if (albumViewModel.selectedItems.value.size < 1) {
            showFragmentToast("请选择至少一个图片文件")
        } else {
            // The ids are read before exitEditState is called, so the delete acts on the selection
            // as it stood when the user tapped delete, whatever exitEditState then changes.
            val pids = albumViewModel.currentPids
            albumViewModel.exitEditState()

            // The callback runs after a successful delete. The refresh and toast are launched on
            // Main so they touch the UI on the main thread.
            albumViewModel.deletePic(pids) {
                // 删除成功后的回调
                // 退出编辑模式
                albumViewModel.exitEditState()
                // 调用刷新
                lifecycleScope.launch(Dispatchers.Main) {
                    albumViewModel.refresh()
                    showFragmentToast("删除成功")
                    albumViewModel.currentPids
                }
            }
        }
    }

    // 分割线配置
    private val gridDivider: DefaultDecoration.() -> Unit = {
        setDivider(4, true)
        orientation = DividerOrientation.GRID
    }

    internal fun downloadTasks(urls: List<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // URLs are handled one after another. collectLatest returns only when the download
            // flow completes, so each file finishes before the next starts.
            val results = urls.map { url ->
                File(imageDirectoryPath).mkdirs()
                // The file name is the current time in milliseconds, so each saved image gets a
                // new name rather than one taken from its URL.
                val savePath = imageDirectoryPath + File.separator + System.currentTimeMillis() + ".jpg"
                try {
                    var saved = false
                    // saved becomes true if any emission is a Success, and the file is then passed
                    // to scanFile. A flow that ends without Success, or any exception, gives false
                    // for that URL.
                    albumViewModel.downloadPic(url, savePath).collectLatest {
                        if (it is Result.Success) {
                            scanFile(requireContext(), savePath)
                            saved = true
                        }
                    }
                    saved
                } catch (e: Exception) {
                    false
                }
            }

            // Once every item has been processed, the success dialog shows when all were saved;
            // otherwise a toast counts the failures.
            withContext(Dispatchers.Main) {
                // For example, with three URLs where the second fails, results are [true, false,
                // true], and the toast reads "1张图片下载失败". An empty URL list gives all() == true, so
                // the success dialog still shows.
                if (results.all { it }) {
                    val successDialog = PhotoDownloadSuccessDialog()
                    BaseDialogFragment.showFragment(successDialog, childFragmentManager)
                } else {
                    showFragmentToast("${results.count { !it }}张图片下载失败")
                }
            }
        }
    }

    override fun initView() {
        DownloadDialog()
        mAdapter = ImageItemAdapter { pos, item ->
            // Month headers (1) and the ad row (2) are neither selected nor previewed.
            if (item.itemType != 0) return@ImageItemAdapter
            // The mode is read at tap time from the view model rather than from mAdapter.editMode.
            if (albumViewModel.editModeState.value) {
                // 反转选中状态
                val newSelectedState = !item.isSelected
                item.isSelected = newSelectedState
                // Only this row is redrawn, so its selection circle follows the flipped flag.
                mAdapter.notifyItemChanged(pos)
                // 将选中的 ImageItem 传递给 ViewModel
                if (newSelectedState) {
                    albumViewModel.selectItem(item)
                } else {
                    albumViewModel.removeItem(item)
                }
            } else {
                // 非编辑状态：进入预览
                AlbumPreviewActivity.start(requireContext(), item.id, item.url)
            }
        }

        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 3, a header followed by four images lays out as a header row, a row
            // of three images, and a row holding one image.
            override fun getSpanSize(position: Int): Int {
                // 类型 0 占据1个位置，其余类型占据整行
                return when (mAdapter.getItemViewType(position)) {
                    0 -> 1
                    else -> spanCount
                }
            }
        }.apply {
            // 开启 SpanSize 缓存
            isSpanIndexCacheEnabled = true
            // Both caches are kept by GridLayoutManager. They stay valid only while
            // getItemViewType does not change for a position without the adapter being notified.
            isSpanGroupIndexCacheEnabled = true
        }

        mDataBinding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = mAdapter
        }
    }

    override fun initListener() {
        mDataBinding.tvManager.setOnClickListener {
            // 批量管理：进入编辑管理状态
            albumViewModel.enterEditState()
        }

        mDataBinding.tvSelectAll.setOnClickListener {
            // 全选/取消全选
            val isAll = albumViewModel.toggleSelectAll()
            // Every row is redrawn, because toggleSelectAll can change the selection of any number
            // of items.
            mAdapter.notifyDataSetChanged()
            mDataBinding.tvSelectAll.text = if (isAll) "取消全选" else "全选"
        }

        mDataBinding.tvFinish.setOnClickListener {
            // 点击完成：退出编辑模式
            albumViewModel.exitEditState()
        }
        mDataBinding.layoutDelete.setOnClickListener {
            // 点击删除
            Tab2ClickListener(this, 2).onClick(it)
        }
        mDataBinding.layoutDownload.setOnClickListener {
            Tab2ClickListener(this, 3).onClick(it)
        }
        // The back arrow is looked up by id at runtime. If the layout has no iv_back, the safe
        // call leaves it without a listener.
        mDataBinding.root.findViewById<View>(R.id.iv_back)?.setOnSafeClickListener {
            requireActivity().finish()
        }
    }

    // 辅助函数：更新选中数量显示
    private fun updateSelectedCount(count: Int) {
        // Only type-0 rows count as images, so headers and the ad row never count toward "all
        // selected".
        val totalImgCount = mAdapter.data.count { it.itemType == 0 }
        val text = "已选择${count}项"
        mDataBinding.tvSelectCount.text = text

        // 同步全选按钮状态
        val isAll = count == totalImgCount
        // An empty list forces the button to unselected without changing its text.
        if (mAdapter.data.isEmpty()) {
            mDataBinding.tvSelectAll.isSelected = false
        } else {
            mDataBinding.tvSelectAll.isSelected = isAll
            mDataBinding.tvSelectAll.text = if (isAll) "取消全选" else "全选"
        }
    }

    override fun initData() {
        // 数据收集
        viewLifecycleOwner.lifecycleScope.launch {
            // The grid is updated only while the fragment is RESUMED. Collection stops below that
            // state and restarts on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    albumViewModel.groupedItems.collectLatest { data ->
                        if (!albumViewModel.editModeState.value) {

                            lifecycleScope.launch(Dispatchers.Main) {
                                if (data.isEmpty()) {
                                    mDataBinding.layoutEmpty.visibility = View.VISIBLE
                                    mDataBinding.layoutData.visibility = View.GONE
                                    (mDataBinding.root.findViewById<ViewGroup>(R.id.ad_container_empty))?.let {
                                        // A feed ad is started only when the empty-state container
                                        // has no children, so repeated empty lists do not stack
                                        // more ads.
                                        if (it.childCount < 1) {
                                            AdLoaders.startFeedAd(requireActivity(), it)
                                        }
                                    }
                                } else {
                                    mDataBinding.layoutEmpty.visibility = View.GONE
                                    mDataBinding.layoutData.visibility = View.VISIBLE
                                    mAdapter.setList(data)
                                    // A new list resets the label to zero selected and re-syncs
                                    // the select-all button.
                                    updateSelectedCount(0)
                                }
                            }

                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    albumViewModel.editModeState.collectLatest { isEdit ->
                        // 控制 XML 布局显隐
                        mDataBinding.layoutNormal.isVisible = !isEdit
                        mDataBinding.layoutEdit.isVisible = isEdit
                        mDataBinding.layoutEditBottom.isVisible = isEdit

                        // 控制 Adapter 状态（多选圈显隐）
                        if (isEdit != mAdapter.editMode) {
                            if (isEdit) { // 从 正常模式 切换到 进入编辑模式
                                // Entering edit mode clears every row's flag first, so the
                                // selection circles start unchecked rather than showing stale
                                // selections.
                                mAdapter.data.forEach { img ->
                                    img.isSelected = false
                                }
                            }
                            mAdapter.editMode = isEdit
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
                launch {
                    albumViewModel.selectedItemsState.collectLatest {
                        // The count label follows the view model's selection set, whether it was
                        // changed by a single tap or by select-all.
                        updateSelectedCount(it.size)
                    }
                }
            }
        }

    }

    override fun loadData() {

    }

    override fun needsEventBus(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tab2, container, false)
        // mDataBinding is lateinit and is assigned only here. Every listener, collector and the
        // adapter setup depend on this having run first.
        mDataBinding = FragmentTab2Binding.bind(view)
        return mDataBinding.root
    }

}
