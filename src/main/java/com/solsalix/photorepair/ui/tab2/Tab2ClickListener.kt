/*
 * Dispatches a click by its fixed action code to the fragment's albumViewModel: select all, clear
 * the selection, confirm deletion through a dialog, or download the selected images in the
 * background.
 */
package com.solsalix.photorepair.ui.tab2

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.solsalix.photorepair.dialog.DeleteDialog
import com.solsalix.photorepair.extensions.showFragmentToast
import com.solsalix.photorepair.ui.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 点击监听器
 */
class Tab2ClickListener(private val fragment: Tab2Fragment, private val action: Int) :
    View.OnClickListener {
    // action: 0 全选，1 取消选择，2 删除，其余为下载所选图片
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.albumViewModel.selectAll()
            }

            1 -> {
                fragment.albumViewModel.cancelSelect()
            }

            2 -> {
                // deleteTask(fragment) is evaluated now, and its result is passed to DeleteDialog,
                // which is shown on the fragment's child fragment manager.
                val dialog = DeleteDialog(deleteTask(fragment))
                BaseDialogFragment.showFragment(dialog, fragment.childFragmentManager)
            }

            else -> {
                // The URLs are copied into a new list on the main thread, so the download uses the
                // selection as it was at this click.
                val selectList = fragment.albumViewModel.selectedImages.value.map { it.url }
                if (selectList.isEmpty()) {
                    fragment.showFragmentToast("请选择至少一个图片文件")
                } else {
                    // IO keeps the download off the main thread, and the fragment's lifecycleScope
                    // cancels it when the fragment is destroyed.
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        downloadTasks(fragment, selectList)
                    }
                }
            }
        }
    }
}
