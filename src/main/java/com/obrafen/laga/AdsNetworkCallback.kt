/*
 * Feeds connectivity changes into Ads.online. Availability and capability changes recompute it
 * from the network's capabilities and call loadAll whenever the result is online.
 */
package com.obrafen.laga

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class AdsNetworkCallback(
    private val context: Context,
    private val manager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Ads.online = Ads.watchNetworkHas(manager, network)
        if (Ads.online) {
            Ads.loadAll(context)
        }
    }

    /**
     * Any lost network marks the app offline, even if another network remains connected.
     */
    override fun onLost(network: Network) {
        Ads.online = false
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        Ads.online = Ads.watchNetworkHas(manager, network)
        if (Ads.online) {
            Ads.loadAll(context)
        }
    }
}
