package com.obrafen.laga

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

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
