/*
 * Replaces WifiManager.startLocalOnlyHotspot under Robolectric. The new version posts onStarted on
 * the given handler with a reservation around a fixed WPA2 configuration, so hotspot code gets a
 * name and passphrase.
 */
package com.obrafen.laga

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWifiManager

/** Robolectric's WifiManager makes no hotspot; this one starts Android's local-only hotspot at once. */
@Implements(WifiManager::class)
class HotspotShadow : ShadowWifiManager() {
    /**
     * The real manager is needed to build its inner reservation class.
     */
    @RealObject private lateinit var manager: WifiManager

    @Implementation
    protected fun startLocalOnlyHotspot(callback: WifiManager.LocalOnlyHotspotCallback, handler: Handler) {
        val config = SoftApConfiguration.Builder().setSsid("AndroidShare_1234")
            .setPassphrase("pass;word", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build()
        // Posting runs the callback after the call returns, on the handler's thread.
        handler.post { callback.onStarted(manager.LocalOnlyHotspotReservation(config)) }
    }
}
