/*
 * Outcome of AdHttpClient.post. Success carries the envelope's data; Error carries an AdError
 * whose code is the HTTP status, the server's code, or -1.
 */
package com.ralterix.android.ad.network

/**
 * Outcome of an ad server call: Success holds the data, Error the server's code and message (or
 * -1 and the cause for a network fault).
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val error: AdError) : Result<Nothing>()
}

data class AdError(val code: Int, val message: String?)
