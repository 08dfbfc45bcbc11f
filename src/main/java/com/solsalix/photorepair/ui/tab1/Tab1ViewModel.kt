/*
 * View model for the photo tools tab; it refreshes the user's asset info through the injected
 * repository when a token is stored.
 */
package com.solsalix.photorepair.ui.tab1

import androidx.lifecycle.ViewModel
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.repo.user.UserInfoRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/** State of the photo tools tab. */
class Tab1ViewModel : ViewModel(), KoinComponent {
    private val userDataStore: UserDataStore by inject()
    private val userInfoRepository: UserInfoRepository by inject()

    /**
     * Injections resolve from Koin's global context.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /** Once per tab view: with a token, loads the repair-card count the repair card needs. */
    suspend fun initDataTask(fragment: Tab1Fragment) {
        // Without a non-blank token the call is skipped, so a signed-out user triggers no request.
        if (!userDataStore.token.isNullOrBlank()) {
            userInfoRepository.getAssetInfo()
        }
    }
}
