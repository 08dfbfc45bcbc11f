package com.ralterix.android.repository.network.api.model

//下单返回的订单号
data class OrderCreateResponse(
    val trade_no: String = ""
)
