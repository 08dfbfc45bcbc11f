/*
 * Handles taps on the purchase list inside BuyRepairDialog, using run so the dialog's fields and
 * methods are reached directly. A child tap on the new-reward layout goes on only when
 * userViewModel.ensureLoggedIn returns true, and then passes onNewReward a callback that closes
 * the dialog. A row tap marks just the tapped plan as selected, copies its id into productId,
 * rewrites the price button and agreement text, and redraws the list.
 */
package com.solsalix.photorepair.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.whymjy.photorepair.R
import com.solsalix.photorepair.ui.vip.VipAdapter

class BuyRepairItemListener(private val buyRepairDialog: BuyRepairDialog) :
    OnItemClickListener, OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        buyRepairDialog.run {
            when (view.id) {
                R.id.layout_new_reward -> {
                    if (userViewModel.ensureLoggedIn(requireActivity())) {
                        onNewReward {
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        buyRepairDialog.run {
            // Rows whose id is -1 cannot be selected, so tapping one changes nothing.
            if (mAdapter.data[position].id != -1) {
                (adapter as VipAdapter).data.forEachIndexed { index, vipBean ->
                    vipBean.isSelect = false
                    if (index == position) {
                        vipBean.isSelect = true
                        productId = vipBean.id.toString()
                        binding.tvPrice.text = "立即以${vipBean.amount}元购买"
                        updateAgreementText()
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
