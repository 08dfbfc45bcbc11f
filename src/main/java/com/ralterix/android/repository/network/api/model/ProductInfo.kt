package com.ralterix.android.repository.network.api.model

//订单中的商品信息
data class ProductInfo(
    val title: String = "",
    val amount: String = ""
)
