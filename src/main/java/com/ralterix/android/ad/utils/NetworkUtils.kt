/*
 * Tracks internet-capable networks in a set and publishes on isConnected whether any remain.
 */
package com.ralterix.android.ad.utils

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Registered by AdSdk.init for internet-capable networks. Counted as connected until a network
 * callback says otherwise.
 */
object NetworkUtils : ConnectivityManager.NetworkCallback() {
    val isConnected = MutableStateFlow(true)

    private val networks = HashSet<Network>()

    override fun onAvailable(network: Network) {
        synchronized(networks) { networks.add(network) }
        isConnected.value = true
    }

    override fun onLost(network: Network) {
        // Becomes false only when the last known network is lost. With two networks available and
        // one lost, it stays true.
        isConnected.value = synchronized(networks) { networks.remove(network); networks.isNotEmpty() }
    }
}
