/*
 * Persists the signed-in user in the "user_data" SharedPreferences and mirrors it in a StateFlow.
 * Login writes the token and guest flag first, then the user, whose guest flag is always taken
 * from prefs. clear removes all three keys and publishes null.
 */
package com.ralterix.android.repository.datastore

import android.content.Context
import com.google.gson.Gson
import com.ralterix.android.repository.network.api.model.LoginResponse
import com.ralterix.android.repository.network.api.model.UserInfoResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the signed-in user, its token and the guest flag in SharedPreferences, so they survive a
 * restart, and publishes the user on [userDataFlow] (null when nobody is signed in).
 */
class UserDataStore(context: Context) {
    private val prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Starts from the stored JSON; missing or unreadable JSON starts as null.
     */
    private val userState = MutableStateFlow(
        prefs.getString(KEY_USER, null)?.let {
            runCatching { gson.fromJson(it, UserInfoResponse::class.java) }.getOrNull()
        }
    )

    val token: String?
        get() = prefs.getString(KEY_TOKEN, null)

    /**
     * Defaults to true, so a fresh install counts as a guest and isLoggedOut returns true.
     */
    val isGuest: Boolean
        get() = prefs.getBoolean(KEY_GUEST, true)

    val userInfo: UserInfoResponse?
        get() = userState.value

    fun userDataFlow(): Flow<UserInfoResponse?> = userState.asStateFlow()

    /** No token, or only a guest account: the user has not logged in. */
    fun isLoggedOut(): Boolean = token.isNullOrBlank() || isGuest

    fun saveLoginResponse(response: LoginResponse, isGuest: Boolean) {
        // The token and guest flag are written first because saveUserInfo reads isGuest back.
        // apply updates the in-memory prefs at once, so that read sees the new flag.
        prefs.edit().putString(KEY_TOKEN, response.token).putBoolean(KEY_GUEST, isGuest).apply()
        // Null text fields from the login reply are stored as empty strings.
        saveUserInfo(
            UserInfoResponse(
                id = response.id,
                nickname = response.nickname ?: "",
                head_img_url = response.head_img_url ?: "",
                mobile = response.mobile ?: "",
                expire_time = response.expire_time ?: "",
                login_type = response.login_type,
                is_vip = response.is_vip,
                isGuest = isGuest
            )
        )
    }

    /** Replaces the stored user with the server's copy; the guest flag stays the login's. */
    fun saveUserInfo(info: UserInfoResponse) {
        // The isGuest in the passed info is ignored in favour of the stored flag.
        val user = info.copy(isGuest = isGuest)
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply()
        userState.value = user
    }

    fun clear() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER).remove(KEY_GUEST).apply()
        // Observers of userDataFlow see null right away.
        userState.value = null
    }

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user_info"
        const val KEY_GUEST = "is_guest"
    }
}
