/*
 * Hosts the home tab: a looping image banner, five feature entries, two help links and a feed ad.
 * Entry taps go through Tab1ClickListener, which opens the repair explanation or calls psTask with
 * a type from 1 to 4. psTask chains an optional reward ad, permission requests and a single-image
 * gallery picker, then passes the chosen path and type to SelectPreviewActivity. A SelectEvent
 * sets pendingSelect so the next onResume starts the last picked task again.
 */
package com.solsalix.photorepair.ui.tab1

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.AdLoaders
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.FragmentTab1Binding
import com.solsalix.photorepair.event.SelectEvent
import com.solsalix.photorepair.extensions.requestCameraPermission
import com.solsalix.photorepair.extensions.requestStoragePermission
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.activity.FragmentContainerActivity
import com.solsalix.photorepair.ui.activity.SelectPreviewActivity
import com.solsalix.photorepair.ui.base.BaseFragment
import com.solsalix.photorepair.utils.createPictureSelectorStyle
import com.solsalix.photorepair.utils.getEditTypeName
import com.solsalix.photorepair.views.GlideEngine
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class Tab1Fragment() : BaseFragment(), KoinComponent {
    lateinit var dataBinding: FragmentTab1Binding
    private val viewModel: Tab1ViewModel by activityViewModel()
    private val bannerImages: ArrayList<Int> = ArrayList()
    private lateinit var bannerAdapter: BannerImageAdapter<Int>
    /**
     * Set by onSelectEvent and consumed in onResume.
     */
    private var pendingSelect = false
    /**
     * Edit type of the last task that reached the picker; it starts at 1, so a SelectEvent before
     * any pick re-runs task 1.
     */
    private var pendingEditType = 1
    companion object {
        const val DEFAULT_INDEX =0

    }

    /**
     * Runs on the main thread and only raises the flag; the task itself waits for onResume, when
     * the fragment is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectEvent(event: SelectEvent){
        pendingSelect = true
    }
    override fun initData() {
        // Launched in the view lifecycle's scope, so the coroutine is cancelled when the
        // fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.initDataTask(this@Tab1Fragment)
        }
    }

    override fun getKoin(): Koin = GlobalContext.get()

    override fun initView() {
        bannerImages.let {
            it.add(R.drawable.ic_banner1)
            it.add(R.drawable.ic_banner2)
            it.add(R.drawable.ic_banner3)
        }
        bannerAdapter = object : BannerImageAdapter<Int>(bannerImages) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: Int,
                position: Int,
                size: Int
            ) {
                Glide.with(holder.itemView)
                    .load(data)
                    .into(holder.imageView)
            }
        }
        dataBinding.banner.run {
            setDatas(bannerImages)
            setAdapter(bannerAdapter)
        }.addBannerLifecycleObserver(this).isAutoLoop(true).setIndicator(CircleIndicator(requireContext())).setLoopTime(7000)
    }

    override fun loadData() {
        // The container is shown before the ad loads, and the empty onAdFinished leaves it visible
        // afterwards.
        dataBinding.flAd.visibility = View.VISIBLE
        AdLoaders.startFeedAd(requireActivity(),dataBinding.flAd, onAdFinished = {})
    }

    override fun needsEventBus(): Boolean = true

    override fun initListener(){
        // Click ids 1 to 4 map to psTask types 1 to 4; id 0 is the repair entry.
        dataBinding.layoutRepair.setOnClickListener(Tab1ClickListener(0,this))
        dataBinding.layoutHandPs.setOnClickListener(Tab1ClickListener(1,this))
        dataBinding.layoutAutoPs.setOnClickListener(Tab1ClickListener(2,this))
        dataBinding.layoutHighEffect.setOnClickListener(Tab1ClickListener(3,this))
        dataBinding.layoutColor.setOnClickListener(Tab1ClickListener(4,this))
        // Safe call: when the layout lacks this view, no listener is set and nothing fails.
        dataBinding.root.findViewById<View>(R.id.must_help1_any)?.apply {
            setOnSafeClickListener {
                FragmentContainerActivity.start(10201,requireContext())
            }
        }
        dataBinding.root.findViewById<View>(R.id.must_help2_any)?.apply {
            setOnSafeClickListener {
                FragmentContainerActivity.start(10202,requireContext())
            }
        }
    }

    /**
     * Order is storage permission, then camera permission, then the picker. When withRewardAd is true
     * a reward ad comes first; its second callback only continues when code is 200.
     */
    fun psTask(taskType: Int, withRewardAd: Boolean) {
        val postTask = {
            val showContent = "为保证能拍摄照片，正常使用${getEditTypeName(taskType)}功能，请开启相机权限。"
            requestCameraPermission(showContent, {
                // Stored before the picker opens, so even a cancelled pick updates the type that
                // onResume will reuse.
                pendingEditType = taskType
                PictureSelector.create(this@Tab1Fragment)
                    .openGallery(SelectMimeType.ofImage())
                    .isDisplayCamera(true)
                    .isPreviewImage(false)
                    .setSelectorUIStyle(createPictureSelectorStyle())
                    .setImageEngine(GlideEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // Single selection mode, so only the first item is read.
                            val item = result[0]
                            val path = item.realPath
                            // When realPath is null or empty, the preview is skipped without
                            // notice.
                            if (!path.isNullOrEmpty()) {
                                val context = requireContext()
                                val intent = Intent(context, SelectPreviewActivity::class.java)
                                // SelectPreviewActivity receives the task type and the picked file
                                // path under these keys.
                                intent.putExtra("EDIT_TYPE", taskType)
                                intent.putExtra("IMG_PATH", item.realPath)
                                context.startActivity(intent)
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            })
        }
        if(withRewardAd){
            AdLoaders.startRewardAd(requireActivity(),{
                // The first ad callback also leads to the storage request, the same step a 200
                // code reaches.
                requestStoragePermission(postTask)
            },{code ->
                if(code == 200) {
                    requestStoragePermission(postTask)
                }
            })
        }else{
            requestStoragePermission(postTask)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dataBinding is lateinit and assigned only here, so reading it before onCreateView
        // throws.
        dataBinding = FragmentTab1Binding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-run the last picking task once a SelectEvent was received
        if (pendingSelect) {
            // Cleared first so the following resume does not start the task again.
            pendingSelect = false
            psTask(pendingEditType, true)
        }

    }
}
