/*
 * Previews the picked photo and drives the repair. initView loads IMG_PATH into ivContent when the
 * file exists and creates repairingDialog, and the next button runs CheckUserStateAction, which
 * reads userViewModel, albumViewModel, repairingDialog and imagePath. repairPic reports back
 * through onRepairSuccess, which completes the progress and opens PsResultActivity, or through
 * onRepairFailure, which only dismisses the dialog. The back press posts RepairSelectEvent so that
 * the explain screen reopens its gallery.
 */
package com.solsalix.photorepair.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.solsalix.photorepair.databinding.ActivityRepairPreviewBinding
import com.solsalix.photorepair.dialog.RepairingDialog
import com.solsalix.photorepair.event.RepairSelectEvent
import com.solsalix.photorepair.extensions.toast
import com.solsalix.photorepair.ui.base.BaseActivity
import com.solsalix.photorepair.ui.vm.AlbumViewModel
import com.solsalix.photorepair.ui.vm.LoginViewModel
import com.solsalix.photorepair.ui.vm.UserViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import java.io.File

class RepairPreviewActivity : BaseActivity(), KoinComponent {

    private lateinit var binding: ActivityRepairPreviewBinding
    private val loginViewModel: LoginViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    val albumViewModel: AlbumViewModel by viewModel()
    /**
     * Assigned only at the end of initView, after the image checks; every use, including
     * dismissRepairingDialog, needs that assignment to be done first.
     */
    lateinit var repairingDialog: RepairingDialog
    /**
     * Holds the IMG_PATH extra, or "null" when it is missing; CheckUserStateAction passes it to
     * repairPic.
     */
    var imagePath: String = ""

    override fun initView() {
        binding = ActivityRepairPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing file shows a toast whose onDismiss finishes the activity; any exception while
        // checking or loading does the same through closeOnImageError.
        try {
            imagePath = intent.getStringExtra("IMG_PATH").toString()
            if (File(imagePath).exists()) {
                val ivContent = binding.ivContent
                val data = intent.getStringExtra("IMG_PATH").toString()
                val imageLoader = Coil.imageLoader(ivContent.context)
                val request = ImageRequest.Builder(ivContent.context)
                    .data(data)
                    .target(ivContent)
                    .build()
                imageLoader.enqueue(request)
            } else {
                toast("图片被移动或已删除", onDismiss = ::closeOnMissingImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            toast("图片被移动或已删除", onDismiss = ::closeOnImageError)
        }
        repairingDialog = RepairingDialog()
    }

    private fun closeOnMissingImage() {
        dismissRepairingDialog()
        finish()
    }

    private fun closeOnImageError() {
        dismissRepairingDialog()
        finish()
    }

    /**
     * 修复成功回调
     */
    fun onRepairSuccess(resultPath: String?) {
        // resultPath may be null; it is forwarded as is, and PsResultActivity's toString turns a
        // null into "null".
        finishProgress()
        startActivity(
            Intent(this, PsResultActivity::class.java).putExtra("IMG_PATH", resultPath)
        )
    }

    /**
     * 修复失败回调
     */
    fun onRepairFailure() {
        // Launched on lifecycleScope so that the dismissal runs on the main dispatcher whichever
        // thread the callback arrives on.
        lifecycleScope.launch {
            dismissRepairingDialog()
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            userViewModel.initByToken(this@RepairPreviewActivity)
        }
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
            tvNext.setOnClickListener {
                CheckUserStateAction(this@RepairPreviewActivity).invoke()
            }
        }
    }

    override fun onBackPressed() {
        // The event makes RepairExplainActivity reopen its gallery on its next resume; ivBack
        // finishes without posting it.
        EventBus.getDefault().post(RepairSelectEvent())
        finish()
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }

    companion object {
        private const val defaultValue = 0
    }
}
