/*
 * Describes one VIP plan; only isSelect is mutable, so selection can change in place.
 */
package com.ralterix.android.repository.network.api.model

data class VipBean(
    val id: Int,
    val title: String,
    val amount: String,
    val is_recommend: Int,
    var isSelect: Boolean = false,
    val cross_amount: String = ""
)
