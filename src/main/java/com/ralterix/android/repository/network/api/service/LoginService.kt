/*
 * Retrofit endpoints for the account steps; each is a suspend POST with a form-encoded body that
 * answers with the BaseResponse envelope, the type ResultFlowTransformer takes.
 */
package com.ralterix.android.repository.network.api.service

import com.ralterix.android.repository.network.api.model.BaseResponse
import com.ralterix.android.repository.network.api.model.GetDictionaryResponse
import com.ralterix.android.repository.network.api.model.LoginResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//登录、注册、注销与字典接口; 表单字段由 RequestEncryptInterceptor 加密
interface LoginService {
    @FormUrlEncoded
    @POST("api/user/wechatRegister")
    suspend fun wechatRegister(@Field("code") code: String): BaseResponse<LoginResponse>

    /**
     * The phone argument goes out under the form name mobile, not phone.
     */
    @FormUrlEncoded
    @POST("api/user/phoneRegister")
    suspend fun phoneRegister(
        @Field("mobile") phone: String,
        @Field("code") code: String
    ): BaseResponse<LoginResponse>

    /**
     * Every map entry becomes one form field, with the key as its name.
     */
    @FormUrlEncoded
    @POST("api/user/guestRegister")
    suspend fun guestRegister(@FieldMap map: Map<String, String>): BaseResponse<LoginResponse>

    //注销账户
    @FormUrlEncoded
    @POST("api/user/logout")
    suspend fun logout(@FieldMap map: Map<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("api/sms/send")
    suspend fun sendVerifyCode(@Field("mobile") phone: String): BaseResponse<Any>

    /**
     * Same path as UserService.getPhone; only the type the data is read into differs.
     */
    @FormUrlEncoded
    @POST("api/dictionary/info")
    suspend fun getDictionary(@FieldMap map: Map<String, String>): BaseResponse<GetDictionaryResponse>
}
