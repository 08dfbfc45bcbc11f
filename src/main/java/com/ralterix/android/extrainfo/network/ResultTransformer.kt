/*
 * Runs one request block and maps its envelope or failure to a Result.
 */
package com.ralterix.android.extrainfo.network

import com.ralterix.android.repository.network.api.model.BaseResponse
import kotlinx.coroutines.CancellationException

/**
 * Turns a request's envelope, or its failure, into a [Result].
 */
object ResultTransformer {
    suspend fun <T> transform(block: suspend () -> BaseResponse<T>): Result<T> = try {
        val response = block()
        if (response.isSuccess) Result.Success(response.data)
        else Result.Error(ApiError(response.code, response.msg ?: ""))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception becomes code -1 with its message.
        Result.Error(ApiError(-1, e.message ?: e.toString()))
    }
}
