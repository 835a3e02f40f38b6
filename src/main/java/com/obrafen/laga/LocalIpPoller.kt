package com.obrafen.laga

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Refresh the displayed address every few seconds.
internal suspend fun pollLocalIp(ip: MutableState<String>) {
    // Loops until the calling coroutine is cancelled; delay is the cancellation point, so run this
    // in a scope tied to the screen.
    while (true) {
        ip.value = AppShare.localIp()
        delay(3_000)
    }
}

/** Keeps the phone's LAN address in [ipState], refreshing it every three seconds. */
class LocalIpPoller(private val ipState: MutableState<String>) {

    suspend fun run(scope: CoroutineScope) {
        // Loops until the caller's coroutine is cancelled; delay is the cancellation point.
        while (true) {
            ipState.value = AppShare.localIp()
            delay(3000L)
        }
    }
}
