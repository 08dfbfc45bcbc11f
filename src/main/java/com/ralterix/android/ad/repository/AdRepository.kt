/*
 * Fetches the ad config and the ad switch from the ad server through AdHttpClient. Each success is
 * stored in AdConfigCache before it is returned; errors pass through unchanged.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.AdHttpClient
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The ad server's switch and config; each success is stored in AdConfigCache.
 */
class AdRepository {

    suspend fun loadAdLoopConfig(): Result<AdLoopConfig> =
        when (val result = AdHttpClient.post("api/ad/config")) {
            is Result.Success -> {
                // A null data field gives an empty AdLoopConfig, which then replaces the stored
                // local ads with an empty list.
                val config = AdHttpClient.gson.fromJson(result.data, AdLoopConfig::class.java) ?: AdLoopConfig()
                AdConfigCache.saveLocalAds(config.localAds)
                Result.Success(config)
            }
            is Result.Error -> result
        }

    fun loadAdSwitch(): Flow<Result<AdConfigBean>> = switchFlow(emptyMap())

    fun loadAdSwitchWithOaid(oaid: String): Flow<Result<AdConfigBean>> = switchFlow(mapOf("oaid" to oaid))

    /**
     * The flow is cold: each collection posts again and emits exactly one Result.
     */
    private fun switchFlow(fields: Map<String, Any?>): Flow<Result<AdConfigBean>> = flow {
        when (val result = AdHttpClient.post("api/ad/switch", fields)) {
            is Result.Success -> {
                // A null data field falls back to AdConfigBean.Default, which is then stored as
                // the switch.
                val bean = AdHttpClient.gson.fromJson(result.data, AdConfigBean::class.java) ?: AdConfigBean.Default
                bean.save()
                emit(Result.Success(bean))
            }
            is Result.Error -> emit(result)
        }
    }
}
