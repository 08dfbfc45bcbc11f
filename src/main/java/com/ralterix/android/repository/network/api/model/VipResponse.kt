package com.ralterix.android.repository.network.api.model

//商品列表(界面用)
data class VipResponse(
    val list: List<VipBean> = emptyList()
)

//商品列表接口返回
data class VipGoodsResponse(
    val goodsList: List<VipBean> = emptyList()
)
