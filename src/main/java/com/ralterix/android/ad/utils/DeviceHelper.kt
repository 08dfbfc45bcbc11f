/*
 * Reads device markers for channel choice. init fetches a system property by reflection, and each
 * maker flag is computed once, on first access of its Lazy value.
 */
package com.ralterix.android.ad.utils

import android.os.Build

/**
 * Device markers that fix the channel before the package channel is read: a pre-install marker
 * (system property ro.channel.marker) means 003; otherwise the maker's store: 001 for
 * Huawei/Honor, 002 for Xiaomi/Redmi, 004 for OPPO/vivo/OnePlus/realme.
 */
object DeviceHelper {
    var channel003Marker: String? = null
        private set

    val isChannel001Device: Lazy<Boolean> = lazy { makerIn("huawei", "honor") }
    val isChannel002Device: Lazy<Boolean> = lazy { makerIn("xiaomi", "redmi") }
    val isChannel004Device: Lazy<Boolean> = lazy { makerIn("oppo", "vivo", "oneplus", "realme") }

    fun init() {
        // Read only once; later calls keep the first value.
        if (channel003Marker == null) channel003Marker = systemProperty("ro.channel.marker")
    }

    private fun makerIn(vararg makers: String): Boolean {
        val maker = (Build.MANUFACTURER ?: "").lowercase()
        val brand = (Build.BRAND ?: "").lowercase()
        // Case-insensitive: true when the manufacturer or the brand equals any listed name.
        return makers.any { it == maker || it == brand }
    }

    /**
     * Any reflection failure, or a non-string result, gives an empty string.
     */
    private fun systemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, key) as? String ?: ""
    } catch (e: Exception) {
        ""
    }
}
