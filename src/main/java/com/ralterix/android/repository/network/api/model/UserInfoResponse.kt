/*
 * Holds a user's account profile as one immutable value, with a default for every field.
 */
package com.ralterix.android.repository.network.api.model

/**
 * Built with no arguments, it describes a guest who is not VIP and has zero counts.
 */
data class UserInfoResponse(
    val id: Int = 0,
    val nickname: String = "",
    val head_img_url: String = "",
    val mobile: String = "",
    val expire_time: String = "",
    val login_type: Int = 1,
    val is_vip: Boolean = false,
    val is_give: Int = 0,
    val isGuest: Boolean = true,
    val usable_count: Int = 0,
    val score_count: Int = 0
)
