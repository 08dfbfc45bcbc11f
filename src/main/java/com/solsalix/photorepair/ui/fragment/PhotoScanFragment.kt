/*
 * Scans the device's JPEG, PNG and GIF images through MediaStore and shows them in a three-column
 * grid, grouped under month headers, with a total count and a percentage gauge. initData starts
 * the first scan. After that, the switch button alternates between stopping a scan through
 * resetScanUi and starting a fresh one through startScan. Each scan is one coroutine job on the IO
 * dispatcher: it reads the image rows, builds FileBean objects with EXIF GPS coordinates where
 * present, and groups them into header and photo entities. It then switches to Main to restore the
 * idle button and fill the adapter. onCreateView builds mBinding by hand, and initView, startScan
 * and resetScanUi all read it.
 */
package com.solsalix.photorepair.ui.fragment

import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import com.allen.library.shape.ShapeFrameLayout
import com.king.view.circleprogressview.CircleProgressView
import com.qmuiteam.qmui.kotlin.onClick
import com.whymjy.photorepair.R
import com.solsalix.photorepair.bean.FileBean
import com.solsalix.photorepair.bean.FileType
import com.solsalix.photorepair.bean.PhotoScanEntity
import com.solsalix.photorepair.databinding.FragmentPhotoScanBinding
import com.solsalix.photorepair.ui.adapter.PhotoScanAdapter
import com.solsalix.photorepair.ui.base.BaseFragment
import com.solsalix.photorepair.utils.FileUtils
import com.solsalix.photorepair.views.StatusBarView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoScanFragment : BaseFragment() {
    private lateinit var mBinding: FragmentPhotoScanBinding
    /**
     * Tracks the switch button's state: false while a scan is meant to be running. resetScanUi
     * sets it to true, including when a scan finishes on its own, so the next tap always starts a
     * new scan.
     */
    private var scanStopped: Boolean = false
    /**
     * Holds the current scan. startScan and resetScanUi cancel it if it is still active, so at
     * most one scan is meant to deliver results at a time.
     */
    private var scanJob: Job? = null

    private val spanCount = 3
    /**
     * The adapter is built on first access. Its click listener is handed this same adapter
     * instance.
     */
    private val mAdapter: PhotoScanAdapter by lazy {
        PhotoScanAdapter().apply {
            setOnItemClickListener(PhotoScanItemClickListener(this))
        }
    }


    override fun loadData() {

    }

    override fun initData() {
        // startScan reads mBinding straight away, so this depends on onCreateView having assigned
        // it first.
        startScan()
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun initView() {
        mBinding.ivBack.onClick {
            activity?.finish()
        }

        // A tap stops a running scan and starts a stopped one.
        mBinding.tvScanSwitch.onClick {
            // The flag is flipped before it is tested, so its new value decides the branch. For
            // example, false becomes true, which stops the scan and resets the UI.
            scanStopped = !scanStopped
            if (scanStopped){
                resetScanUi()
            }else{
                startScan()
            }
        }

        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A view type of 0 takes one of the three columns. Any other type spans the
                    // full row of spanCount (3), so a header sits on its own line above its
                    // photos.
                    return when (mAdapter.getItemViewType(position)) {
                        0 -> 1
                        else -> spanCount
                    }
                }
            }
        }

        mBinding.rvList.run {
            // 禁用动画
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            itemAnimator = null
            // 设置布局管理器为 GridLayoutManager
            layoutManager = gridLayoutManager
            adapter = mAdapter
        }
    }

    /**
     * Puts the button and loading text back into the idle state and cancels any running scan. This
     * is called both by the user's stop tap and at the end of every scan.
     */
    private fun resetScanUi() {
        // 停止扫描
        scanStopped = true
        val drawable =
            ContextCompat.getDrawable(mBinding.tvScanSwitch.context, R.drawable.ic_photo_scan_start)
        if (drawable != null) {
            // 设置 drawable 的大小
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            // 设置 TextView 的 compoundDrawables（在左侧显示图标）
            mBinding.tvScanSwitch.setCompoundDrawables(drawable, null, null, null)
        }
        mBinding.tvScanSwitch.text = "开始扫描"

        mBinding.tvScanLoading.isVisible = false

        // When this runs at the end of a scan, scanJob is the very job that is executing. It is
        // still active at that point, so it gets cancelled here.
        scanJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    private fun startScan() {
        // Jumps back to the top so the refreshed list starts at its first row.
        mBinding.rvList.scrollToPosition(0)

        val drawable =
            ContextCompat.getDrawable(mBinding.tvScanSwitch.context, R.drawable.ic_photo_scan_stop)
        if (drawable != null) {
            // 设置 drawable 的大小
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            // 设置 TextView 的 compoundDrawables（在左侧显示图标）
            mBinding.tvScanSwitch.setCompoundDrawables(drawable, null, null, null)
        }
        mBinding.tvScanSwitch.text = "停止扫描"

        mBinding.tvScanLoading.isVisible = true

        // Cancels a previous scan before a new one is assigned, so an older job cannot later
        // overwrite this scan's results.
        scanJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // The loop over query rows has no suspension point, so a cancel only takes effect at
        // delay(1000) or at the switch to Main. Either point stops the result update below.
        scanJob = lifecycleScope.launch(Dispatchers.IO) {
            // Receives header and photo entities in display order. It is only touched inside this
            // coroutine until it is handed to the adapter.
            val entities: ArrayList<PhotoScanEntity> = ArrayList()
            var fileSize: Long = 0

            // 准备存放扫描结果的列表
            val fileBeanList: MutableList<FileBean> = CopyOnWriteArrayList()

            val context = requireContext()

            // 获取系统图片
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media._ID
                ),
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                arrayOf("image/jpeg", "image/png", "image/gif"),
                MediaStore.Images.Media._ID + " desc"
            )


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // 获取照片路径
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val file = File(path ?: "")

                        // Skips a row when its DATA path is null or empty, when the file no longer
                        // exists, or when the path is a directory. Only rows that pass become
                        // FileBeans.
                        if (!TextUtils.isEmpty(path) && file.exists() && !file.isDirectory) {
                            val fileBean = FileBean()
                            fileBean.fileName = file.name
                            fileBean.filePath = file.absolutePath
                            fileBean.fileSize = file.length()
                            fileBean.fileType = FileType.image
                            // The month grouping later uses the file's last-modified time, not the
                            // DATE_TAKEN column.
                            fileBean.fileCreationDate = file.lastModified()
                            fileBean.extension = file.extension
                            // A failure while reading EXIF only loses the coordinates. The
                            // FileBean is still added below.
                            try {

                                val imageUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    cursor.getString(
                                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                                    )
                                )

                                var exif: ExifInterface? = null
                                // From Android Q on, location tags are stripped from the stream
                                // unless the original is requested. Any exception from that
                                // request or the open is absorbed by the catch below. The stream is
                                // closed once the tags are read.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val originalUri = MediaStore.setRequireOriginal(imageUri)
                                    val inputStream = context.contentResolver.openInputStream(originalUri)
                                    exif = inputStream?.use { ExifInterface(it) }
                                } else {
                                    // Before Android Q, the tags are read straight from the file
                                    // path.
                                    exif = ExifInterface(file.absolutePath)
                                }

                                if (null != exif) {
                                    val lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)
                                    val lng = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)

                                    val latRef =
                                        exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF)
                                    val lngRef =
                                        exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF)

                                    // Coordinates are set only when both latitude and longitude
                                    // are present. Each one is converted together with its N/S or
                                    // E/W reference tag.
                                    if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                        fileBean.latitude = FileUtils.convertGpsCoordinate("$lat", "$latRef")
                                        fileBean.longitude = FileUtils.convertGpsCoordinate("$lng", "$lngRef")
                                    }
                                }

                            } catch (e: Exception) {
                            }

                            fileBeanList.add(fileBean)
                        }

                    } while (cursor.moveToNext())
                }
                // The cursor is closed only on this normal path, after all rows have been read.
                cursor.close()
            }



            if (fileBeanList.isNotEmpty()) {
                fileBeanList.forEach { fileBean ->
                    fileSize += fileBean.fileSize

                    val creationDate = fileBean.fileCreationDate
                    // The pattern gives a label of the two-digit month, then 月, then the
                    // four-digit year. Every photo from the same month and year gets the same
                    // label.
                    val formattedDate: String =
                        SimpleDateFormat("MM月 yyyy", Locale.getDefault()).format(creationDate)

                    // A header is added only the first time a label is seen. Rows come in cursor
                    // order (newest ID first), not date order, so a photo goes in after the last
                    // item under its label, which keeps each month under its own header.
                    val isNewMonth = entities.filter { it.itemType == 1 && it.date == formattedDate }
                        .isEmpty()
                    if (isNewMonth) {
                        entities.add(
                            PhotoScanEntity(
                                itemType = 1,
                                fileBean = FileBean(),
                                date = formattedDate
                            )
                        )
                    }
                    // The insert index is one past the last entity carrying this label. For
                    // example, with [H(A), P, P], a photo labelled A goes to index 3. For a label
                    // B seen for the first time, its header is appended at index 3, indexOfLast
                    // finds 3, and the photo goes to index 4.
                    entities.add(
                        entities.indexOfLast { it.date == formattedDate } + 1,
                        PhotoScanEntity(
                            itemType = 0,
                            fileBean = fileBean,
                            date = formattedDate
                        )
                    )
                }
            }

            // Keeps the loading text visible for at least a second, even when the scan finishes
            // instantly.
            delay(1000)

            withContext(Dispatchers.Main) {
                // Restores the idle button. This also sets scanStopped to true, so the next tap
                // starts a new scan.
                resetScanUi()
                // This update is launched on lifecycleScope, not as a child of scanJob, so the
                // cancel that resetScanUi just issued on scanJob does not stop it.
                lifecycleScope.launch(Dispatchers.Main) {
                    // 处理扫描结果
                    mBinding.run {
                        val layoutEmptyVisibility: Boolean
                        val rvListVisibility: Boolean
                        // An empty result shows layoutEmpty and hides the grid. Otherwise the grid
                        // is shown. Both paths hand the list to the adapter.
                        if (entities.isEmpty()) {
                            layoutEmptyVisibility = true
                            rvListVisibility = false
                            mAdapter.setList(entities)
                        } else {
                            layoutEmptyVisibility = false
                            rvListVisibility = true
                            mAdapter.setList(entities)
                        }
                        layoutEmpty.isVisible = layoutEmptyVisibility
                        rvList.isVisible = rvListVisibility
                    }
                }
                mBinding.run {
                    tvScanCount.text = "扫描到" + "${fileBeanList.size}" + "张图片"
                    // The denominator is the total size of the partition that holds the app's
                    // files directory.
                    val totalSpace: Long = requireContext().filesDir.totalSpace
                    // The value is an integer percentage capped at 100. For example, 2 GiB of
                    // photos on a 64 GiB partition gives 200 / 64, which truncates to 3.
                    val percentageUsed = ((fileSize * 100) / totalSpace).toInt().coerceAtMost(100)
                    // 更新进度条和当前进度文本
                    progressbar.progress = percentageUsed
                    tvProgress.text = "$percentageUsed%"
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_photo_scan, container, false)
        // id always holds the last ID looked up, so the exception below can name the first
        // required view that is missing.
        var id = R.id.fl_top
        // fl_top, status_bar_view and title_bar must be present in the layout, but they are not
        // passed to the binding.
        if (ViewBindings.findChildViewById<ShapeFrameLayout>(
                view,
                id
            ) != null
        ) {
            id = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<ImageView>(
                view,
                id
            )
            if (ivBack != null) {
                id = R.id.layout_empty
                val layoutEmpty = ViewBindings.findChildViewById<LinearLayout>(
                    view,
                    id
                )
                if (layoutEmpty != null) {
                    id = R.id.progressbar
                    val progressbar = ViewBindings.findChildViewById<CircleProgressView>(
                        view,
                        id
                    )
                    if (progressbar != null) {
                        id = R.id.rv_list
                        val rvList = ViewBindings.findChildViewById<RecyclerView>(
                            view,
                            id
                        )
                        if (rvList != null) {
                            id = R.id.status_bar_view
                            val statusBarView = ViewBindings.findChildViewById<StatusBarView>(
                                view,
                                id
                            )
                            if (statusBarView != null) {
                                id = R.id.title_bar
                                val titleBar = ViewBindings.findChildViewById<FrameLayout>(
                                    view,
                                    id
                                )
                                if (titleBar != null) {
                                    id = R.id.tv_progress
                                    val tvProgress = ViewBindings.findChildViewById<TextView>(
                                        view,
                                        id
                                    )
                                    if (tvProgress != null) {
                                        id = R.id.tv_scan_count
                                        val tvScanCount = ViewBindings.findChildViewById<TextView>(
                                            view,
                                            id
                                        )
                                        if (tvScanCount != null) {
                                            id = R.id.tv_scan_loading
                                            val tvScanLoading = ViewBindings.findChildViewById<TextView>(
                                                view,
                                                id
                                            )
                                            if (tvScanLoading != null) {
                                                id = R.id.tv_scan_switch
                                                val tvScanSwitch = ViewBindings.findChildViewById<TextView>(
                                                    view,
                                                    id
                                                )
                                                if (tvScanSwitch != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // layout's top-level view must be of that type.
                                                    mBinding = FragmentPhotoScanBinding(
                                                        (view as ConstraintLayout),
                                                        ivBack,
                                                        layoutEmpty,
                                                        progressbar,
                                                        rvList,
                                                        tvProgress,
                                                        tvScanCount,
                                                        tvScanLoading,
                                                        tvScanSwitch
                                                    )
                                                    return view
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing. The message names that view's
        // resource.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    companion object{
        const val INITIAL_INDEX = 0
    }
}
