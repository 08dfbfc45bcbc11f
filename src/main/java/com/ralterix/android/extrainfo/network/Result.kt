/*
 * Outcome used by the extra-info code. These are plain classes, so two results compare by
 * reference, not by contents.
 */
package com.ralterix.android.extrainfo.network

/**
 * Outcome of an extra-info request: Success with the data, or Error with the server's (or -1 and
 * the network fault's) code and message.
 */
sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()
    class Error(val error: ApiError) : Result<Nothing>()
}

data class ApiError(val code: Int, val msg: String)
