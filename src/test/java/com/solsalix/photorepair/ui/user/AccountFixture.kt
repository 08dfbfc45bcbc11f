/*
 * Provides account helpers shared by the user and login tests: the current UserDataStore, fresh
 * phone numbers, a repository login, and the screen-stepping calls click, started and tip.
 */
package com.solsalix.photorepair.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.login.LoginRepository
import com.solsalix.photorepair.AppTest
import com.solsalix.photorepair.ui.vm.later
import com.solsalix.photorepair.ui.vm.texts
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * store is a getter rather than a stored value, so each use resolves the store from the current
 * Koin context, including after startAgain.
 */
val store: UserDataStore get() = GlobalContext.get().get()

/** A fresh phone number (1 then 3-9 then nine digits). */
fun newPhone() = "137" + (10_000_000 + (Math.random() * 89_999_999).toLong())

/** Logs [phone] in through the app's repository with the code from the server's log, once the start's
 *  requests are answered (a guest's user info arriving after the login would replace the new user's). */
fun AppTest.login(phone: String = newPhone()): StubServer.User {
    // Waits 1.5 s of wall-clock time by polling waitFor with a time condition.
    val settled = System.currentTimeMillis() + 1500
    waitFor { System.currentTimeMillis() > settled }
    val repo = GlobalContext.get().get<LoginRepository>()
    // sendVerifyCode must come first, so the server has logged the code that phoneLogin then
    // reads.
    runBlocking { repo.sendVerifyCode(phone); repo.phoneLogin(phone, server.lastCode(phone)) }
    // Returns the server user behind the token the login stored, so tests can change its fields on
    // the server.
    return server.userByToken(store.token)
}

/** Clicks [v] 600 ms on (the app drops quick repeated clicks); returns the screen it started. */
fun click(a: Activity, v: View): Intent? {
    // Two later() calls make up the 600 ms that the repeat-click guard needs.
    later(); later()
    v.performClick()
    // Returns null when the click started no screen.
    return shadowOf(a).nextStartedActivity
}

/** The next screen [a] starts, waited for. */
fun AppTest.started(a: Activity): Intent? {
    var next: Intent? = null
    // Keeps the first intent the activity starts while waiting, or null if none came.
    waitFor { next = shadowOf(a).nextStartedActivity; next != null }
    return next
}

/** The texts of the latest dialog (the app's tip toasts are dialogs). */
fun tip() = ShadowDialog.getLatestDialog().texts()
