package com.solsalix.photorepair.extensions

import com.ralterix.android.repository.network.Result
import com.solsalix.photorepair.utils.toast.toast

/**
 * A result that is neither Success nor Error also reaches onError, and never shows a toast.
 */
fun Result<*>.optionResult(showErrorToast: Boolean = false, onFinished: (it: Any?) -> Unit
                           , onError: () -> Unit = {  }) {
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
