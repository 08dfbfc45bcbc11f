/*
 * Builds, but does not show, a QMUI dialog explaining a permission request. The caller supplies
 * the title and description and shows the returned dialog. The window is transparent with no
 * dimming. It is pinned to the top of the screen at full screen width and uses a custom window
 * animation.
 */
package com.solsalix.photorepair.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater

import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog
import com.whymjy.photorepair.R
import com.solsalix.photorepair.databinding.DialogPermissionTipBinding

object PermissionTipDialog {
    fun createDialog(context: Context, title: String, desc: String): QMUIBaseDialog {
        val dialog = QMUIBaseDialog(context, R.style.QMUI_Dialog)
        val binding = DialogPermissionTipBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.text = title
        binding.tvContent.text = desc

        // A clear background and zero dim amount mean only the inflated layout is drawn, and the
        // screen behind it stays undimmed.
        dialog.window?.setBackgroundDrawable(ColorDrawable(context.getColor(android.R.color.transparent)))
        dialog.window?.setDimAmount(0f)

        // Attach the shared "default" skin manager, creating it on first use
        val applicationContext = context.applicationContext
        dialog.setSkinManager(QMUISkinManager.of("default", applicationContext.resources, applicationContext.packageName))

        dialog.setContentView(binding.root)
        // Tapping outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCanceledOnTouchOutside(true)

        // If the window or its attributes are null, this step is skipped and the dialog keeps its
        // default position, size and animation.
        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                attributes.gravity = Gravity.TOP
                // The width is the display width in pixels, for example 1080 on a 1080-pixel-wide
                // screen.
                attributes.width = context.resources.displayMetrics.widthPixels
                attributes.windowAnimations = R.style.PermissionExplainDialog
                window.setAttributes(attributes)
            }
        }
        return dialog
    }
}
