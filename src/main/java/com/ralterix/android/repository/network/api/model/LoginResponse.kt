package com.ralterix.android.repository.network.api.model

//登录后返回的用户信息
data class LoginResponse(
    val id: Int,
    val head_img_url: String? = null,
    val nickname: String? = null,
    val token: String,
    val is_bind_wechat: Boolean,
    val mobile: String,
    val login_type: Int,
    val expire_time: String = "",//过期日期
    val is_vip: Boolean = false //是否vip
)
