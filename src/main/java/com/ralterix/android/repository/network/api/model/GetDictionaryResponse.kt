package com.ralterix.android.repository.network.api.model

//字典返回
data class GetDictionaryResponse(
    val app_client: Int,
    val channel: String,
    val id: Int,
    val info: GetDictionaryInfo,
    val model: String,
    val project_id: Int,
    val type: String,
    val version: String
)
