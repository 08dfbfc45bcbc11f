/*
 * Album list answer: entries of AlbumInfo, whose every field falls back to an empty or zero
 * default.
 */
package com.ralterix.android.repository.network.api.model

//相册中的一张修复结果, created_at 为秒
data class AlbumInfo(
    val id: String = "",
    val oss_url: String = "",
    val created_at: Long = 0
)

data class AlbumListResponse(
    val list: List<AlbumInfo> = emptyList()
)
