/*
 * Persists the ad switch and the server's local ads in the "ad_config_cache" MMKV store, so later
 * starts can read them before the server answers. The defaults apply when nothing has been stored.
 */
package com.ralterix.android.ad.repository.localcache

import com.google.gson.reflect.TypeToken
import com.ralterix.android.ad.network.AdHttpClient
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.LocalAdBean
import com.tencent.mmkv.MMKV

/**
 * The last ad switch and local ads from the server, kept across starts (MMKV, after AdSdk.init).
 * Before any switch was stored: not blacklisted, compliant, empty business id.
 */
object AdConfigCache {
    /**
     * Looked up by id on every access, so MMKV must be initialized first.
     */
    private val kv: MMKV
        get() = MMKV.mmkvWithID("ad_config_cache")
    private val localAdsType = object : TypeToken<List<LocalAdBean>>() {}.type

    fun save(bean: AdConfigBean) {
        kv.encode("is_black", bean.isBlack)
        kv.encode("is_compliant", bean.isCompliant)
        kv.encode("business_id", bean.businessId)
    }

    fun isBlack(): Boolean = kv.decodeBool("is_black", false)

    fun isCompliant(): Boolean = kv.decodeBool("is_compliant", true)

    fun getBusinessId(): String = kv.decodeString("business_id", "") ?: ""

    fun saveLocalAds(ads: List<LocalAdBean>) {
        kv.encode("local_ads", AdHttpClient.gson.toJson(ads))
    }

    /**
     * Returns only ads of the given type; for example, "splash" returns only splash entries.
     * Missing or unreadable JSON gives an empty list.
     */
    fun getLocalAds(type: String): List<LocalAdBean> {
        val json = kv.decodeString("local_ads", null) ?: return emptyList()
        return runCatching { AdHttpClient.gson.fromJson<List<LocalAdBean>>(json, localAdsType) }
            .getOrNull().orEmpty().filter { it.type == type }
    }
}
