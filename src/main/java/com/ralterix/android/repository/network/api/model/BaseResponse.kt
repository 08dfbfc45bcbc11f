/*
 * ResultFlowTransformer reads isSuccess to pick Success or Error; the getter is derived from code
 * on each read, so the two can never disagree.
 */
package com.ralterix.android.repository.network.api.model

/**
 * The server's envelope around every answer; code 200 is success, anything else carries msg.
 */
data class BaseResponse<T>(
    val code: Int,
    val msg: String?,
    val data: T
) {
    val isSuccess: Boolean
        get() = code == 200
}
