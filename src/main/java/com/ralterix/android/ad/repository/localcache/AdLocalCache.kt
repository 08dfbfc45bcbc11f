/*
 * Persists device ids and user choices in the "ad_local_cache" MMKV store. Each property reads or
 * writes the store directly, and privacyAgreeFlow mirrors the privacy choice for observers.
 */
package com.ralterix.android.ad.repository.localcache

import android.annotation.SuppressLint
import android.provider.Settings
import com.ralterix.android.ad.core.AdSdk
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Device ids and the user's choices, kept across starts (MMKV, after AdSdk.init).
 * privacyAgreeFlow follows isPrivacyAgree from init on.
 */
object AdLocalCache {
    private val kv: MMKV
        get() = MMKV.mmkvWithID("ad_local_cache")

    /**
     * Starts false. init copies the stored value into it, and every isPrivacyAgree assignment
     * publishes the new one.
     */
    val privacyAgreeFlow = MutableStateFlow(false)

    var oaid: String
        get() = kv.decodeString("oaid", "") ?: ""
        set(value) {
            kv.encode("oaid", value)
        }

    var androidId: String
        get() = kv.decodeString("android_id", "") ?: ""
        set(value) {
            kv.encode("android_id", value)
        }

    var isPrivacyAgree: Boolean
        get() = kv.decodeBool("privacy_agree", false)
        set(value) {
            kv.encode("privacy_agree", value)
            privacyAgreeFlow.value = value
        }

    var vipDialogShowed: Boolean
        get() = kv.decodeBool("vip_dialog_showed", false)
        set(value) {
            kv.encode("vip_dialog_showed", value)
        }

    fun init() {
        // Must run after MMKV is ready, or the flow stays false even when agreement was stored.
        privacyAgreeFlow.value = isPrivacyAgree
    }

    /** Reads and stores the Android ID once; a failure leaves it empty. */
    @SuppressLint("HardwareIds")
    fun safelyGetAndroidId(): String {
        // A stored id is returned without asking the system again. A null from the system is
        // stored as empty, so the next call retries.
        if (androidId.isEmpty()) {
            try {
                androidId = Settings.Secure.getString(AdSdk.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return androidId
    }
}
