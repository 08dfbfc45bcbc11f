/*
 * Supplies project and client identifiers, read once from Koin properties with !!, so both keys
 * must exist when the object is built.
 */
package com.solsalix.photorepair.ad

import android.content.Context

import com.ralterix.android.ad.core.config.AppInfoProvider
import com.whymjy.photorepair.R

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class AppInfoProviderImpl(val context: Context) : AppInfoProvider, KoinComponent {
    private val appClient: String = GlobalContext.get().getProperty("appClient")!!
    private val projectId: String = GlobalContext.get().getProperty("projectId")!!

    override fun getProjectId(): String {
        return projectId
    }

    override fun getAppClient(): String {
        return appClient
    }

    /**
     * The app name is looked up from the passed Context's resources on every call rather than
     * cached.
     */
    override fun getAppName(): String {
        return context.resources.getString(R.string.app_name)
    }

    override fun getKoin(): Koin {
        return GlobalContext.get()
    }
}
