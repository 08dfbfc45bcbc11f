/*
 * Holds the Koin-injected ad, login, user-info and user-store dependencies used by the startup
 * extension functions, and also serves as an uncaught-exception handler that discards every
 * throwable.
 */
package com.solsalix.photorepair

import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.ralterix.android.repository.repo.user.UserInfoRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppInitial : KoinComponent, Thread.UncaughtExceptionHandler {
    /**
     * Each property is resolved lazily from Koin on first access.
     */
    val adInitial: AdInitial by inject()

    val loginRepository: LoginRepository by inject()

    val userInfoRepository: UserInfoRepository by inject()

    val userDataStore: UserDataStore by inject()

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Uncaught exceptions are ignored
    }

}
