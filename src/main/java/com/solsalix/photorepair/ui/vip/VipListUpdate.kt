/*
 * Applies a fetched plan list. It marks the first plan as selected, stores that plan's id for
 * payment, shows its price, rebuilds the agreement text and hands the list to the adapter.
 */
package com.solsalix.photorepair.ui.vip

import com.ralterix.android.repository.network.api.model.VipBean
import com.ralterix.android.repository.network.api.model.VipResponse

internal class VipListUpdate(
    private val activity: VipActivity,
    private val response: VipResponse,
) {
    fun update() {
        val isGive = activity.userDataStoreLazy.value.userInfo?.is_give
        val list = ArrayList<VipBean>().apply {
            addAll(response.list)
            // This flags the first VipBean object itself, which is also the element held by
            // response.list.
            if (isNotEmpty()) this[0].isSelect = true
        }
        // 确保响应列表非空再访问
        if (response.list.isNotEmpty()) {
            activity.selectedCardId = response.list[0].id.toString()
            // For example, an amount of 30 displays "立即以30元购买".
            activity.binding.tvPrice.text = "立即以${response.list[0].amount}元购买"
            activity.setAgreementText()
        }
        if (list !== activity.mAdapter.data) {
            activity.mAdapter.setNewInstance(list)
            activity.mAdapter.notifyDataSetChanged()
        }
    }
}
