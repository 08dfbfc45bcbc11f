/*
 * Retrofit endpoints for the album and for repair: three return the BaseResponse envelope, while
 * download returns the raw body with no envelope.
 */
package com.ralterix.android.repository.network.api.service

import com.ralterix.android.repository.network.api.model.AlbumListResponse
import com.ralterix.android.repository.network.api.model.BaseResponse
import com.ralterix.android.repository.network.api.model.RepairResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

//相册与修复接口
interface RepairService {
    @FormUrlEncoded
    @POST("api/album/list")
    suspend fun getAlbumList(@FieldMap map: Map<String, String>): BaseResponse<AlbumListResponse>

    @FormUrlEncoded
    @POST("api/album/delete")
    suspend fun deletePic(@Field("pids") pids: String): BaseResponse<Any>

    @Multipart
    @POST("api/repair/photo")
    suspend fun repairPhoto(@Part file: MultipartBody.Part): BaseResponse<RepairResponse>

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
