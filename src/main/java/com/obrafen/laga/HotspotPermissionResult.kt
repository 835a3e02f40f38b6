/*
 * Handles the result of a multiple-permission request for the hotspot; an empty result counts as
 * all granted. When nothing was denied it marks the screen busy and starts the hotspot. The
 * completion callback clears busy on both outcomes, then either publishes the hotspot's web
 * address and passes the hotspot and its SSID to started, or stores the failure message.
 */
package com.obrafen.laga

import android.content.Context
import androidx.compose.runtime.MutableState

class HotspotPermissionResult(
    private val context: Context,
    private val busy: MutableState<Boolean>,
    private val address: MutableState<String?>,
    private val error: MutableState<String?>,
    private val failure: MutableState<String?>,
    private val started: (AppShare.Hotspot?, String) -> Unit,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(result: Map<String, Boolean>): Unit {
        // A single denied permission keeps the hotspot from starting
        if (result.values.any { granted -> !(granted) }) {
            error.value = "Laga Share needs that permission to make the hotspot."
        } else {
            busy.value = true
            AppShare.startHotspot(context) { result ->
                result.onSuccess {
                    busy.value = false
                    address.value = it.web
                    started(it, it.ssid)
                }.onFailure {
                    busy.value = false
                    failure.value = it.message
                }
            }
        }
    }
}
