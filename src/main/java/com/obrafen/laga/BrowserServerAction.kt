/*
 * Wraps two Compose callbacks in one function object whose mode field picks the body. Built from a
 * server, a running flag and an address state, it acts as a disposable effect: it starts the
 * server, records whether that worked along with the local IP, and stops the server when the
 * effect is disposed. Built from a context and two int states, it passes each incoming list of
 * strings to browserScreenAdd together with that server and both states.
 */
package com.obrafen.laga

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class BrowserServerAction : (Any?) -> Any {
    private val mode: Int
    private val owner: Any
    private val server: LocalServer
    private val primary: MutableState<*>
    private val secondary: MutableState<*>

    constructor(
        context: Context,
        server: LocalServer,
        primary: MutableIntState,
        secondary: MutableIntState,
        mode: Int,
    ) {
        this.mode = mode
        this.owner = context
        this.server = server
        this.primary = primary
        this.secondary = secondary
    }

    constructor(
        server: LocalServer,
        running: MutableState<Boolean>,
        address: MutableState<String?>,
        secondary: MutableState<*>,
    ) {
        // Mode 0 is fixed here because only that branch casts owner back to a Boolean state and
        // primary to a String state.
        mode = 0
        this.server = server
        this.owner = running
        this.primary = address
        this.secondary = secondary
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any = when (this.mode) {
        0 -> {
            input as DisposableEffectScope
            (owner as MutableState<Boolean>).value = server.start()
            (primary as MutableState<String?>).value = AppShare.localIp()
            input.onDispose {
                server.stop()
            }
        }

        1 -> {
            browserScreenAdd(owner as Context, server, primary as MutableIntState, secondary as MutableIntState, input as List<String>)
            Unit
        }

        else -> {
            browserScreenAdd(owner as Context, server, primary as MutableIntState, secondary as MutableIntState, input as List<String>)
            Unit
        }
    }
}
