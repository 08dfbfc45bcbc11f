/*
 * View model that refreshes the signed-in user's asset info when the main screen opens. A
 * top-level helper fetches that view model from the activity's ViewModelProvider. Both
 * repositories are injected from Koin's global context.
 */
package com.solsalix.photorepair.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.user.UserInfoRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/** Data the main screen loads when it opens. */
class MainViewModel : ViewModel(), KoinComponent {
    private val userDataStore: UserDataStore by inject()
    private val userInfoRepository: UserInfoRepository by inject()

    /**
     * Returning GlobalContext makes the inject delegates resolve from the app-wide Koin instance.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /** With a token, reloads the user's assets and info (repair cards, VIP) from the server. */
    suspend fun loadMainData() {
        // A null or blank token means no signed-in user, so no server call is made.
        if (!userDataStore.token.isNullOrBlank()) {
            userInfoRepository.getAssetInfo()
        }
    }
}

/** Loads the main screen's data through the activity's MainViewModel. */
suspend fun loadMainData(activity: MainActivity) {
    // For a given activity, ViewModelProvider returns the same MainViewModel across calls and
    // configuration changes.
    ViewModelProvider(activity)[MainViewModel::class.java].loadMainData()
}
