/*
 * Gson model of the ad switch reply; save hands it to AdConfigCache. Every parameter has a
 * default, so Kotlin provides a no-argument constructor and fields missing from the JSON keep
 * these defaults.
 */
package com.ralterix.android.ad.repository.model

import com.google.gson.annotations.SerializedName
import com.ralterix.android.ad.repository.localcache.AdConfigCache

/**
 * The ad switch: isBlack sends every request to the app's local ads, isCompliant holds SDK init
 * back until privacy is agreed, businessId is the id shown to the user in tips.
 */
data class AdConfigBean(
    @SerializedName("is_black") val isBlack: Boolean = false,
    @SerializedName("is_compliant") val isCompliant: Boolean = true,
    @SerializedName("business_id") val businessId: String = "",
) {
    fun save() = AdConfigCache.save(this)

    companion object {
        /** Used when the switch cannot be loaded: not blacklisted, compliant. */
        val Default = AdConfigBean()
    }
}
