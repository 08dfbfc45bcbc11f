/*
 * Wraps each UserService request in resultFlowTransformer, passing the request as the first lambda
 * and a map that shapes the response as the last. getUserInfo adds a middle lambda that stores the
 * returned data in UserDataStore. Both refreshUserInfo and getAssetInfo route through getUserInfo,
 * so these paths share that saving step.
 */
package com.ralterix.android.repository.repo.user

import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.ResultFlowTransformer
import com.ralterix.android.repository.network.api.service.UserService
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class UserInfoRepositoryImpl : UserInfoRepository, KoinComponent {

    private val userService: UserService by inject()
    private val userDataStore: UserDataStore by inject()
    private val resultFlowTransformer: ResultFlowTransformer by inject()

    /**
     * Every inject() in this class resolves from the global Koin context, so Koin must be started before
     * any of these lazily injected services is first used.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * paymentId may be null and is passed to the service unchanged, and the response is mapped to
     * itself.
     */
    override suspend fun orderCreate(goodsNo: String, paymentId: String?) =
        resultFlowTransformer({
            userService.orderCreate(goodsNo, paymentId)
        }, map = { it })

    override suspend fun payment(orderNo: String, paymentId: String?) =
        resultFlowTransformer({
            userService.payment(orderNo, paymentId)
        }, map = { it })

    override suspend fun getVipList() =
        resultFlowTransformer({
            userService.getVipList(map = hashMapOf())
        }, map = { it.goodsList.asReversed() })

    override suspend fun getAssetInfo() =
        resultFlowTransformer({
            userService.getAssetInfo(map = hashMapOf())
        }, {
            getUserInfo()
        }, { it })

    override suspend fun getPhone() =
        resultFlowTransformer({
            val map: HashMap<String, String> = hashMapOf()
            // This request sends these two fixed entries, while the other requests send an empty
            // map.
            map["is_use_type"] = "1"
            map["type"] = "service_number_info"
            userService.getPhone(map = map)
        }, map = { it })

    override suspend fun giveNew() =
        resultFlowTransformer({
            userService.giveNew(map = hashMapOf())
        }, map = { it })

    override suspend fun refreshUserInfo() = getUserInfo()

    /**
     * Reached through refreshUserInfo and as the second lambda of getAssetInfo.
     */
    private suspend fun getUserInfo() =
        resultFlowTransformer({
            userService.getUserInfo(map = hashMapOf())
        }, { userDataStore.saveUserInfo(it.data) }, map = { it })
}
