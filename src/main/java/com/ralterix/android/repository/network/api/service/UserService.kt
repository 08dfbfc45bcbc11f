/*
 * Retrofit endpoints for the signed-in user's profile, assets, goods and orders; every call is a
 * form-encoded suspend POST that answers with the BaseResponse envelope.
 */
package com.ralterix.android.repository.network.api.service

import com.ralterix.android.repository.network.api.model.AssetInfoResponse
import com.ralterix.android.repository.network.api.model.BaseResponse
import com.ralterix.android.repository.network.api.model.OrderCreateResponse
import com.ralterix.android.repository.network.api.model.PhoneBean
import com.ralterix.android.repository.network.api.model.UserInfoResponse
import com.ralterix.android.repository.network.api.model.VipGoodsResponse
import com.ralterix.android.repository.network.api.model.VipPayResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

//用户信息、资产、商品与订单接口
interface UserService {
    /**
     * Only the map's entries are sent as fields; an empty map is allowed.
     */
    @FormUrlEncoded
    @POST("api/user/info")
    suspend fun getUserInfo(@FieldMap map: Map<String, String>): BaseResponse<UserInfoResponse>

    @FormUrlEncoded
    @POST("api/user/asset")
    suspend fun getAssetInfo(@FieldMap map: Map<String, String>): BaseResponse<AssetInfoResponse>

    @FormUrlEncoded
    @POST("api/user/giveNew")
    suspend fun giveNew(@FieldMap map: Map<String, String>): BaseResponse<Any>

    //客服电话, 与字典同一接口 (type=service_number_info)
    @FormUrlEncoded
    @POST("api/dictionary/info")
    suspend fun getPhone(@FieldMap map: Map<String, String>): BaseResponse<PhoneBean>

    /**
     * The data arrives as VipGoodsResponse holding goodsList, while UserInfoRepository.getVipList
     * hands out the bare list.
     */
    @FormUrlEncoded
    @POST("api/goods/list")
    suspend fun getVipList(@FieldMap map: Map<String, String>): BaseResponse<VipGoodsResponse>

    @FormUrlEncoded
    @POST("api/order/create")
    suspend fun orderCreate(
        @Field("goods_no") goodsNo: String,
        @Field("payment_id") paymentId: String?
    ): BaseResponse<OrderCreateResponse>

    //支付状态: 未支付时返回错误
    @FormUrlEncoded
    @POST("api/order/payment")
    suspend fun payment(
        @Field("order_no") orderNo: String,
        @Field("payment_id") paymentId: String?
    ): BaseResponse<VipPayResponse>
}
