/*
 * Records a hotspot result into Compose state: given the hotspot, which may be null, and its SSID,
 * it turns enabled off, stores both values and refreshes the IP text.
 */
package com.obrafen.laga

import androidx.compose.runtime.MutableState

class HotspotStateUpdate(
    private val enabled: MutableState<Boolean>,
    private val hotspotState: MutableState<AppShare.Hotspot?>,
    private val ssidState: MutableState<String>,
    private val ipState: MutableState<String>,
    private val mode: Int,
) : (AppShare.Hotspot?, String) -> Unit {
    override fun invoke(state: AppShare.Hotspot?, ssid: String): Unit = when (mode) {
        0 -> {
            enabled.value = false
            hotspotState.value = state
            ssidState.value = ssid
            // The IP is read again on every call rather than passed in, so it reflects the address
            // when the callback fires.
            ipState.value = AppShare.localIp()
        }
        else -> {
            enabled.value = false
            hotspotState.value = state
            ssidState.value = ssid
            ipState.value = AppShare.localIp()
        }
    }
}
