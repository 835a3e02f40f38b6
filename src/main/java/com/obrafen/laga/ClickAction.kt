/*
 * Bundles several click handlers into one no-argument function selected by mode. Modes 0 and 1 act
 * on an Engine: one asks a peer for a connection, the other disconnects from the current peer if
 * there is one, cancels the engine and sends the view model home. Mode 2 passes a StartLink to a
 * supplied runner, mode 3 wipes saved history, and any other mode closes a hotspot reservation and
 * clears its state.
 */
package com.obrafen.laga

import androidx.compose.runtime.MutableState

class ClickAction : () -> Unit {
    private val mode: Int
    private val owner: Any?
    private val argument: Any?

    constructor(owner: Any?, mode: Int, argument: Any?) {
        this.mode = mode
        this.owner = owner
        this.argument = argument
    }

    constructor(function: (() -> Unit) -> Unit, engine: Engine) {
        mode = 2
        this.argument = function
        this.owner = engine
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit = when (this.mode) {
        0 -> {
            // Ask the peer for a connection and show it as connecting meanwhile
            val engine = owner as Engine
            val peer = argument as Peer
            engine._stage.value = Stage.Connecting
            engine._peerName.value = peer.name
            engine.client.requestConnection(engine.myName, peer.id, engine.connection)
                .addOnFailureListener(EngineFailureListener(engine, 0))
            Unit
        }

        1 -> {
            val engine = owner as Engine
            val peerId = engine.peerId
            if (peerId != null) {
                engine.client.disconnectFromEndpoint(peerId)
            }
            engine.cancel()
            (argument as LagaViewModel).home()
        }

        // The second constructor always sets mode 2, so argument holds the runner and owner the
        // engine that StartLink receives.
        2 -> (argument as (() -> Unit) -> Unit)(StartLink(owner as Engine, 1))

        3 -> {
            val model = owner as LagaViewModel
            model.history.prefs.edit().remove("list").apply()
            model.records = emptyList()
            (argument as MutableState<Boolean>).value = false
        }

        else -> {
            val hotspot = owner as AppShare.Hotspot
            // A failing close is swallowed by runCatching, so the state below is still cleared.
            runCatching { hotspot.reservation.close() }
            (argument as MutableState<Any?>).value = null
        }
    }
}
