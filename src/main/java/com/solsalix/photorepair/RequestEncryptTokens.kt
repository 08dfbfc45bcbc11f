/*
 * Supplies the per-request values the encryption interceptor reads, each taken from a Koin scope.
 */
package com.solsalix.photorepair

import android.content.Context
import com.ralterix.android.repository.datastore.UserDataStore
import java.util.UUID
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * The id RequestEncryptInterceptor sends as deviceId: made once per install and kept in
 * SharedPreferences.
 */
suspend fun deviceIdFor(scope: Scope): String {
    val prefs = scope.androidContext().getSharedPreferences("device_info", Context.MODE_PRIVATE)
    // A stored id always wins; only an absent key, as after app data is cleared, makes a new UUID,
    // which is saved with apply and written in the background.
    return prefs.getString("device_id", null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString("device_id", it).apply()
    }
}

/** The signed-in user's token for a request, or null before any login. */
suspend fun tokenFor(scope: Scope): String? = scope.get<UserDataStore>().token
