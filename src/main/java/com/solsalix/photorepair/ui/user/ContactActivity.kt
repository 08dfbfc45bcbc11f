/*
 * Shows a contact QR code image. Tapping save renders the image's drawable into a new ARGB_8888
 * bitmap of the drawable's intrinsic size. It passes that bitmap to ImageSaver.saveBitmap along
 * with a lambda that shows a success toast.
 */
package com.solsalix.photorepair.ui.user

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Toast

import com.solsalix.photorepair.databinding.ActivityContactBinding
import com.solsalix.photorepair.extensions.setOnSafeClickListener
import com.solsalix.photorepair.ui.base.BaseActivity

class ContactActivity : BaseActivity() {
    companion object {
        const val defaultCode = 0
    }

    private lateinit var binding: ActivityContactBinding
    override fun initView() {
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnSave.setOnSafeClickListener {
            // With no drawable on the ImageView, run is skipped and the tap does nothing.
            binding.imageQrCode.drawable?.run {
                // 创建一个与 Drawable 同尺寸的 Bitmap，并将 Drawable 绘制到其中
                val bitmap =
                    Bitmap.createBitmap(
                        intrinsicWidth,
                        intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(bitmap)
                // Bounds are reset to the bitmap's size so the drawable fills the bitmap at its
                // natural size instead of drawing with whatever bounds the ImageView gave it.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                draw(canvas)
                ImageSaver.saveBitmap(bitmap, this@ContactActivity) {
                    Toast.makeText(this@ContactActivity, "保存成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun initData() {

    }


}
