package com.ralterix.android.ad.core

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.ralterix.android.ad.utils.AdLog

/**
 * Reads the OAID through the MSA SDK with the app's certificate. The callback runs exactly once:
 * with the OAID, or with null when the device does not support it or the SDK refuses to start.
 */
class OaidHelper(private val callback: AppOaidCallBack) : IIdentifierListener {

    interface AppOaidCallBack {
        fun onOaidLoaded(oaid: String?)
    }

    private var answered = false

    fun getDeviceIds(context: Context, cert: String) {
        val certOk = try {
            MdidSdkHelper.InitCert(context, cert)
        } catch (e: Throwable) {
            false
        }
        if (!certOk) AdLog.e(TAG, "oaid cert init failed")
        val code = try {
            MdidSdkHelper.InitSdk(context, false, this)
        } catch (e: Throwable) {
            AdLog.e(TAG, "oaid sdk init threw ${e.message}")
            -1
        }
        if (code != MdidSdkHelper.INIT_OK) {
            AdLog.e(TAG, "oaid sdk init failed, code $code")
            answer(null)
        }
    }

    override fun onSupport(supplier: IdSupplier?) {
        answer(if (supplier != null && supplier.isSupported) supplier.oaid else null)
    }

    @Synchronized
    private fun answer(oaid: String?) {
        if (answered) return
        answered = true
        callback.onOaidLoaded(oaid)
    }

    private companion object {
        const val TAG = "CJAdSdk.Oaid"
    }
}
