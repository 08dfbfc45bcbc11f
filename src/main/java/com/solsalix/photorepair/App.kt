/*
 * Koin is started first because AdInitial.init resolves its providers through it. Startup work
 * then runs as two coroutines on the main thread: one logs in and then loads the dictionary, and
 * the other keeps the ad SDK's VIP flag in step with the stored user.
 */
package com.solsalix.photorepair

import android.app.Application
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.networkModule
import com.ralterix.android.repositoryModule
import com.solsalix.photorepair.ad.adModule
import com.solsalix.photorepair.utils.toast.ToastConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin

/**
 * The app's start: Koin with the settings in assets/koin.properties, the toast look, AppInitial as the
 * handler of uncaught exceptions, the ad SDK, then login.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            // koin.properties in assets supplies the properties AdInitial reads, such as baseUrl.
            androidFileProperties("koin.properties")
            modules(viewModelModule, networkModule, repositoryModule, adModule)
        }
        ToastConfig.init(AppInitialToastConfig)
        val appInitial = AppInitial()
        Thread.setDefaultUncaughtExceptionHandler(appInitial)
        appInitial.adInitial.init()
        MainScope().launch {
            // The dictionary is loaded only after guestLoginAction returns, because both run in
            // sequence in one coroutine.
            appInitial.guestLoginAction(appInitial.userDataStore.token)
            appInitial.loadDictionary()
        }
        // The ad SDK's VIP gate follows the stored user: a VIP gets no ads and a reward at once.
        MainScope().launch {
            // A null user makes is_vip == true evaluate to false, so a signed-out state counts as
            // not VIP.
            appInitial.userDataStore.userDataFlow().collect { AdSdk.isVip = it?.is_vip == true }
        }
    }
}
