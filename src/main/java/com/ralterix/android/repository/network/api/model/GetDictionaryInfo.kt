package com.ralterix.android.repository.network.api.model

//字典内容: 是否审核中
data class GetDictionaryInfo(
    val inReview: Boolean = false
)
