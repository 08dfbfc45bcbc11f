package com.ralterix.android.ad.repository.model

import com.google.gson.annotations.SerializedName

/**
 * The ad config: the app's own ads, shown in place of network ads while blacklisted.
 */
data class AdLoopConfig(
    @SerializedName("local_ads") val localAds: List<LocalAdBean> = emptyList(),
)

/**
 * One local ad; type is feed, interstitial, reward or splash; url opens on click.
 */
data class LocalAdBean(
    val id: String = "",
    val type: String = "",
    val title: String = "",
    val image: String = "",
    val url: String = "",
)
