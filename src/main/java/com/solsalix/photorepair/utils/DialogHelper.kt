/*
 * Builds and shows two dialogs from a FragmentActivity. The contact dialog inflates a custom
 * layout and wires its close, copy and two call buttons, and it dismisses itself after each
 * handler runs. The feedback dialog is a plain AlertDialog whose positive button opens the
 * feedback screen.
 */
package com.solsalix.photorepair.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.allen.library.shape.ShapeTextView
import com.qmuiteam.qmui.kotlin.onClick
import com.solsalix.photorepair.ui.user.FeedbackActivity
import com.whymjy.photorepair.R
import com.solsalix.photorepair.utils.toast.toast

object DialogHelper {
    fun showContactDialog(activity: FragmentActivity, onConfirm: () -> Unit) {
        val dialog = Dialog(activity, R.style.NormalDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_customer_qq_safe, null)
        
        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener { dialog.dismiss() }
        
        view.findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener {
            ClipboardUtil.copyText("客服", "photovio")
            toast("已复制到剪贴板")
            dialog.dismiss()
        }
        
        // onConfirm runs once for each tap on either call button. Both buttons are looked up with
        // ?., so a layout without them still shows.
        view.findViewById<View>(R.id.btn_call_kf_1)?.onClick {
            onConfirm.invoke()
            dialog.dismiss()
        }
        
        view.findViewById<View>(R.id.btn_call_kf_2)?.onClick {
            onConfirm.invoke()
            dialog.dismiss()
        }
        
        dialog.setContentView(view)
        // Tapping outside the dialog or pressing back dismisses it, and neither path calls
        // onConfirm.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /** Offers the feedback screen. */
    fun showFeedbackDialog(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("意见反馈")
            .setMessage("遇到问题或有好的建议，欢迎告诉我们")
            .setPositiveButton("去反馈") { _, _ ->
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
