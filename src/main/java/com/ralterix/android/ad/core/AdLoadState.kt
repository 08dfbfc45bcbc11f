package com.ralterix.android.ad.core

sealed class AdLoadState {
    data class Success(val ad: Ad) : AdLoadState()

    data class Error(val code: Int, val message: String) : AdLoadState()
}
