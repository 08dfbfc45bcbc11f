/*
 * Retrofit API for extra-info rows: a form-encoded POST with key and type, answered with a
 * BaseResponse envelope whose data holds the row list.
 */
package com.ralterix.android.extrainfo.network

import com.ralterix.android.extrainfo.ExtraInfoLayout
import com.ralterix.android.repository.network.api.model.BaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//关于页的附加信息行
interface ExtraInfoService {
    @FormUrlEncoded
    @POST("api/extra/info")
    suspend fun getExtraInfo(
        @Field("key") key: String,
        @Field("type") type: String
    ): BaseResponse<ExtraInfoResponse>
}

/**
 * The list defaults to empty when the reply has none.
 */
data class ExtraInfoResponse(
    val list: List<ExtraInfoLayout.ExtraInfo> = emptyList()
)
