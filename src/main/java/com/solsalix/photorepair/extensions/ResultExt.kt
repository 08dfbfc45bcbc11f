/*
 * Turns a network Result into callbacks. optionResult passes Success data to onFinished and calls
 * onError for Error or any other subtype, and can also toast the error message. handleResult is
 * the typed, suspending form, and it switches to the main thread before running its callbacks.
 */
package com.solsalix.photorepair.extensions

import com.ralterix.android.repository.network.ApiException
import com.ralterix.android.repository.network.Result
import com.solsalix.photorepair.utils.toast.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun Result<*>.optionResult(showErrorToast: Boolean = false, onFinished: (it: Any?) -> Unit
                           , onError: () -> Unit = {  }) {
    // Data reaches onFinished as Any?, so callers must cast it themselves.
    if (this is Result.Success) {
        onFinished(data)
    } else if (this is Result.Error) {
        if (showErrorToast) {
            toast(exception.errorMessage)
        }
        onError()
    } else {
        onError()
    }
}

/**
 * Runs success with the data or error with the failure, on the main thread; showToast also shows
 * the failure's message.
 */
suspend fun <T> Result<T>.handleResult(
    showToast: Boolean = false,
    error: (ApiException) -> Unit = {},
    success: (T) -> Unit = {}
) = withContext(Dispatchers.Main.immediate) {
    when (val result = this@handleResult) {
        is Result.Success -> success(result.data)
        is Result.Error -> {
            if (showToast) {
                toast(result.exception.errorMessage)
            }
            error(result.exception)
        }
    }
}
