package com.ralterix.android.repository.network.api.model

//资产信息: VIP 天数与剩余修复卡
data class AssetInfoResponse(
    val is_vip: Int = 0,
    val remove_count: Int = 0
)
