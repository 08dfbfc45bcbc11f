/*
 * Caches the processor count: zero means not yet read, the first initLibrary call fills it, and
 * later calls keep it.
 */
package com.ralterix.android.sysinfo

/**
 * CPU facts for the ad SDK. AdSdk.init loads the cpuinfo-libs library first, then calls
 * initLibrary, which reads the core count once.
 */
object CpuDataNativeProvider {
    var coreCount: Int = 0
        private set

    @JvmStatic
    fun initLibrary() {
        if (coreCount == 0) coreCount = Runtime.getRuntime().availableProcessors()
    }
}
