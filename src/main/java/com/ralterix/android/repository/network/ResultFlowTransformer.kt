/*
 * Every repository call funnels through invoke: the service call runs on Dispatchers.IO, a code of
 * 200 leads to Success and any other code to Error carrying the server's code, and any thrown
 * exception except cancellation becomes Error with code -1.
 */
package com.ralterix.android.repository.network

import com.ralterix.android.repository.network.api.model.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs a service call off the main thread and turns its envelope into a [Result]: onSuccess sees
 * the whole envelope of a successful answer, map turns its data into the caller's value.
 */
class ResultFlowTransformer {
    suspend operator fun <T, R> invoke(
        apiCall: suspend () -> BaseResponse<T>,
        onSuccess: suspend (BaseResponse<T>) -> Unit = {},
        map: (T) -> R
    ): Result<R> = try {
        val response = withContext(Dispatchers.IO) { apiCall() }
        if (response.isSuccess) {
            // onSuccess runs before map; if either throws, the catch below turns it into an Error
            // with code -1.
            onSuccess(response)
            Result.Success(map(response.data))
        } else {
            Result.Error(ApiException(response.code, response.msg ?: ""))
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so a cancelled caller stays cancelled; the general catch below
        // would otherwise report it as a network Error.
        throw e
    } catch (e: Exception) {
        Result.Error(ApiException(-1, e.message ?: "网络异常，请稍后再试"))
    }
}
