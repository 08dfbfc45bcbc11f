/*
 * Contract for the account and purchase steps, each answering with one Result; the nullable
 * paymentId on both order calls matches the nullable form fields in UserService, where a null
 * leaves the field out.
 */
package com.ralterix.android.repository.repo.user

import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.AssetInfoResponse
import com.ralterix.android.repository.network.api.model.OrderCreateResponse
import com.ralterix.android.repository.network.api.model.PhoneBean
import com.ralterix.android.repository.network.api.model.UserInfoResponse
import com.ralterix.android.repository.network.api.model.VipBean
import com.ralterix.android.repository.network.api.model.VipPayResponse

/**
 * 用户仓库: 下单与支付, 商品列表, 资产 (成功后刷新用户信息), 客服电话, 新用户赠送
 */
interface UserInfoRepository {
    suspend fun orderCreate(goodsNo: String, paymentId: String?): Result<OrderCreateResponse>

    suspend fun payment(orderNo: String, paymentId: String?): Result<VipPayResponse>

    /**
     * Hands out the bare list, so an implementation has to take goodsList out of VipGoodsResponse.
     */
    suspend fun getVipList(): Result<List<VipBean>>

    suspend fun getAssetInfo(): Result<AssetInfoResponse>

    suspend fun getPhone(): Result<PhoneBean>

    suspend fun giveNew(): Result<Any>

    suspend fun refreshUserInfo(): Result<UserInfoResponse>
}
