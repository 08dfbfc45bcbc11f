/*
 * Gives screens user state and account calls. Each repository call runs on Dispatchers.IO and
 * suspends the caller until it returns. The remaining-card count is read from the user data store
 * as a StateFlow. ensureLoggedIn checks the same store and, when the user is logged out, opens the
 * login screen and returns false so the caller can stop.
 */
package com.solsalix.photorepair.ui.vm

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralterix.android.repository.datastore.UserDataStore
import com.ralterix.android.repository.network.Result
import com.ralterix.android.repository.network.api.model.PhoneBean
import com.ralterix.android.repository.repo.user.UserInfoRepository
import com.solsalix.photorepair.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserViewModel : ViewModel(), KoinComponent {
    /**
     * Both dependencies come from Koin through inject and are resolved on first access, not when
     * the view model is built.
     */
    val userInfoRepository: UserInfoRepository by inject()
    val userDataStore: UserDataStore by inject()

    /**
     * 用户数据流（StateFlow）: the user's remaining repair cards
     */
    val repairCardCount = userDataStore.userDataFlow().map { it?.usable_count ?: 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    

    /**
     * The return type is whatever the repository returns; only the thread is switched here.
     */
    suspend fun getAssetInfo() = withContext(Dispatchers.IO) {
        userInfoRepository.getAssetInfo()
    }

    /**
     * 获取手机号
     */
    suspend fun getPhone(): Result<PhoneBean> = withContext(Dispatchers.IO) {
        userInfoRepository.getPhone()
    }

    suspend fun giveNew(): Result<Any> = withContext(Dispatchers.IO) {
        userInfoRepository.giveNew()
    }

    /**
     * With a token, reloads the user's assets and info from the server, so repairCardCount holds the
     * current repair-card count.
     */
    suspend fun initByToken(activity: FragmentActivity) {
        // A null, empty or whitespace-only token skips the call, so a logged-out user causes no
        // network request.
        if (!userDataStore.token.isNullOrBlank()) {
            getAssetInfo()
        }
    }

    fun ensureLoggedIn(context: FragmentActivity): Boolean {
        if (userDataStore.isLoggedOut()) {
            val intent = Intent(context, LoginActivity::class.java)
            // Every launch from this method sets this extra to false.
            intent.putExtra("OPEN_VIP", false)
            context.startActivity(intent)
            return false
        }
        return true
    }
}
