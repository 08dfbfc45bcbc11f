/*
 * Both cases are final data classes under a sealed parent, so a when over a Result needs no else
 * branch, and Error extends Result<Nothing>, which through out T fits any Result<R>.
 */
package com.ralterix.android.repository.network

/**
 * Outcome of a server call: Success holds the mapped data, Error the failure with its message.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: ApiException) : Result<Nothing>()
}

/**
 * A failed call: the server's code and message, or -1 and the cause's message for a network fault.
 */
class ApiException(val code: Int, val errorMessage: String) : Exception(errorMessage)
