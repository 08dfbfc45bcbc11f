/*
 * Explains the repair feature and lets the user pick one photo: tapping start opens
 * PictureSelector's single-image gallery, and the result goes to RepairExplainTask. When a
 * RepairSelectEvent arrives on the main thread, a flag is set; the next onResume clears it and
 * reopens the gallery, so backing out of the preview returns the user to picking.
 */
package com.solsalix.photorepair.ui.activity

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.solsalix.photorepair.databinding.ActivityRepairExplainBinding
import com.solsalix.photorepair.event.RepairSelectEvent
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.utils.createPictureSelectorStyle
import com.solsalix.photorepair.views.GlideEngine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class RepairExplainActivity : BaseActivity(), KoinComponent {

    private var reopenGalleryOnResume: Boolean = false
    private lateinit var binding: ActivityRepairExplainBinding

    override fun initView() {
        binding = ActivityRepairExplainBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.apply {
            /**
             * 返回按钮
             */
            ivBack.setOnClickListener {
                finish()
            }

            /**
             * 开始修复
             */
            tvStartRepair.setOnClickListener {
                openGallery()
            }

        }
    }

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * The camera shortcut is shown, preview is off and only one image may be chosen; the result
     * callback receives this activity.
     */
    fun openGallery() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(true)
            .isPreviewImage(false)
            .setSelectorUIStyle(createPictureSelectorStyle())
            .setImageEngine(GlideEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(RepairExplainTask(this@RepairExplainActivity))
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    /**
     * Only sets the flag. The gallery is opened from onResume once this activity is back in front,
     * not while the preview screen is still closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepairSelectEvent(event: RepairSelectEvent) {
        reopenGalleryOnResume = true
    }

    override fun onResume() {
        super.onResume()
        // 从预览页返回后重新打开相册
        if (reopenGalleryOnResume) {
            // Cleared before openGallery so a later resume does not open the gallery again.
            reopenGalleryOnResume = false
            openGallery()
        }
    }

    companion object {
        private const val defaultValue = 0
    }
}
