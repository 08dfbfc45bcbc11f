/*
 * Each login step hands back a Result instead of the raw envelope; steps whose answer carries no
 * data use Result<Boolean>, and clearUserData returns nothing, so it reports no outcome.
 */
package com.ralterix.android.repository.repo.login

import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.GetDictionaryResponse
import com.ralterix.android.repository.network.api.model.LoginResponse

/**
 * 登录仓库: 游客、手机号与微信登录, 注销, 验证码与字典
 */
interface LoginRepository {
    suspend fun wechatLogin(code: String): Result<LoginResponse>

    suspend fun phoneLogin(phone: String, code: String): Result<LoginResponse>

    suspend fun unregister(): Result<Boolean>

    suspend fun getDictionary(): Result<GetDictionaryResponse>

    suspend fun guestLogin(): Result<LoginResponse>

    suspend fun sendVerifyCode(phone: String): Result<Boolean>

    suspend fun clearUserData()
}
