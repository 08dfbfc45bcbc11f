/*
 * Sends device and launch reports to the report endpoint, each on its own background coroutine.
 * The caller never waits, and a failed post is only logged.
 */
package com.ralterix.android.ad.repository

import android.os.Build
import com.ralterix.android.ad.network.AdHttpClient
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Device and launch reports to the ad server, sent in the background; a failure is only logged.
 */
object ReportHelper {
    private const val TAG = "CJAdSdk.Report"
    /**
     * SupervisorJob keeps one failed report from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Written by updateOaid and read when a report is built, possibly on different threads; empty
     * until set.
     */
    @Volatile
    var oaid: String = ""
        private set

    fun updateOaid(oaid: String) {
        this.oaid = oaid
    }

    fun reportDeviceInfo() = report(
        "device",
        mapOf("brand" to Build.BRAND, "manufacturer" to Build.MANUFACTURER, "sdk" to Build.VERSION.SDK_INT)
    )

    fun reportLaunch() = report("launch", emptyMap())

    private fun report(event: String, extra: Map<String, Any?>) {
        // Fields are fixed when report is called, so the oaid sent is the one current at that
        // moment. Extra keys come last and override base keys of the same name.
        val fields = mapOf("event" to event, "oaid" to oaid, "androidId" to AdLocalCache.androidId) + extra
        scope.launch {
            val result = AdHttpClient.post("api/ad/report", fields)
            if (result is Result.Error) AdLog.i(TAG, "report $event failed, code ${result.error.code}, msg ${result.error.message}")
        }
    }
}
