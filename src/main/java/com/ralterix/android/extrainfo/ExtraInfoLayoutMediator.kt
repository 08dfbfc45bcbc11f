/*
 * Connects an ExtraInfoLayout to the extra-info endpoint. attach runs ExtraInfoAttachTask in the
 * caller's scope, and attachResult fetches the raw envelope.
 */
package com.ralterix.android.extrainfo

import com.ralterix.android.extrainfo.network.ExtraInfoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * Loads the extra-info rows for key and type from the server into [layout]; tapping a row that
 * has a link reports [Callback.onEditClick].
 */
class ExtraInfoLayoutMediator(val layout: ExtraInfoLayout) : KoinComponent {

    interface Callback {
        fun onEditClick(layout: ExtraInfoLayout)
    }

    /**
     * Resolved from the global Koin context on first use, so Koin must be started before then.
     */
    private val extraInfoService: ExtraInfoService by inject()

    /**
     * Uses the global context rather than a scoped one.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * The returned Job lets the caller cancel loading, for example when the screen goes away.
     */
    fun attach(scope: CoroutineScope, key: String, type: String, callback: Callback): Job =
        scope.launch {
            ExtraInfoAttachTask(this@ExtraInfoLayoutMediator, { callback.onEditClick(layout) }, key, type)
                .execute()
        }

    suspend fun attachResult(key: String, type: String) = extraInfoService.getExtraInfo(key, type)
}
