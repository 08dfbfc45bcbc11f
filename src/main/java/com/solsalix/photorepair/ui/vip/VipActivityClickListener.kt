/*
 * Handles taps in the VIP plan list. Tapping a plan whose id is not -1 makes it the only selected
 * item, stores its id on the activity, updates the purchase-price text and agreement text, and
 * redraws the list. Tapping the reward child view starts a reward ad.
 */
package com.solsalix.photorepair.ui.vip

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralterix.android.ad.core.AdLoaders
import com.whymjy.photorepair.R

class VipActivityClickListener(
    val activity: VipActivity,
) : OnItemClickListener, OnItemChildClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The id -1 entry is the one VipAdapter draws with the ll_new layout, so tapping it never
        // changes the selection.
        if (activity.mAdapter.data[position].id != -1) {
            for ((index, item) in (adapter as VipAdapter).data.withIndex()) {
                item.isSelect = false
                if (index == position) {
                    item.isSelect = true
                    activity.selectedCardId = item.id.toString()
                    activity.binding.tvPrice.text = "立即以" + item.amount + "元购买"
                    activity.setAgreementText()
                }
            }
            // A full refresh is needed because both the old and the new selected rows change their
            // background.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.layout_new_reward -> {
                AdLoaders.startRewardAd(activity, rewardAdCallback(activity))
            }
        }
    }
}
