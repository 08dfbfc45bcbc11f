/*
 * Most operations here run one LoginService call through resultFlowTransformer, which takes the
 * call, an optional success callback and a mapping of the response. Successful WeChat, phone and
 * guest logins save the response data into UserDataStore, while logout clears it. Dependencies are
 * injected lazily through Koin, so Koin must be started before any method runs.
 */
package com.ralterix.android.repository.repo.login

import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.service.LoginService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 登录仓库实现类
 * 封装登录相关的网络请求和数据处理逻辑
 */
class LoginRepositoryImpl : LoginRepository, KoinComponent {
    private val loginService: LoginService by inject()
    val userDataStore: UserDataStore by inject()
    val resultFlowTransformer: ResultFlowTransformer by inject()

    override suspend fun wechatLogin(code: String) =
        resultFlowTransformer(
            apiCall = { loginService.wechatRegister(code) },
            onSuccess = { response ->
                userDataStore.saveLoginResponse(response.data, isGuest = false)
            },
            map = { it }
        )

    override suspend fun phoneLogin(phone: String, code: String) =
        resultFlowTransformer(
            apiCall = { loginService.phoneRegister(phone, code) },
            onSuccess = { response ->
                userDataStore.saveLoginResponse(response.data, isGuest = false)
            },
            map = { it }
        )

    /**
     * Calls the logout endpoint and clears stored user data only on success, then emits true
     * instead of the response.
     */
    override suspend fun unregister() =
        resultFlowTransformer(
            apiCall = {
                loginService.logout(emptyMap())
            },
            onSuccess = {
                userDataStore.clear()
            },
            map = { true }
        )

    /**
     * Has no success callback, so the dictionary is returned but never stored.
     */
    override suspend fun getDictionary() =
        resultFlowTransformer(
            apiCall = {
                loginService.getDictionary(hashMapOf())
            },
            map = { it }
        )

    /**
     * Stores the response with isGuest set to true, unlike the WeChat and phone logins.
     */
    override suspend fun guestLogin() =
        resultFlowTransformer(
            apiCall = {
                loginService.guestRegister(hashMapOf())
            },
            onSuccess = { response ->
                userDataStore.saveLoginResponse(response.data, isGuest = true)
            },
            map = { it }
        )

    override suspend fun sendVerifyCode(phone: String) =
        resultFlowTransformer(
            apiCall = { loginService.sendVerifyCode(phone) },
            map = { true }
        )

    /**
     * Clears local data directly, with no network call.
     */
    override suspend fun clearUserData() {
        userDataStore.clear()
    }
}
