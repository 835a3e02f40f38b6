package com.obrafen.laga

import androidx.compose.runtime.MutableState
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
