package com.obrafen.laga

import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.flow.update

/**
 * Runs one of two engine actions chosen by mode: 0 accepts the current peer's connection with the
 * payload listener, any other value resends failed picks.
 */
class EngineTask(private val engine: Engine, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val peerId = engine.peerId
                // With no peer there is nothing to write to, so mode 0 does nothing.
                if (peerId != null) {
                    // Accepts the connection with the payload listener for the peer
                    engine.client.acceptConnection(peerId, engine.payloads)
                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, EngineFailureListener(engine, 1))
                }
            }
            else -> {
                // Keep only the picked files whose earlier send failed, then send again
                val failedUris = engine._items.value
                    .filter { it.sent && it.state == ItemState.Failed }
                    .mapNotNull { it.uri }
                    .toSet()
                // If no picked file matches a failed send, the whole pick list is kept, so a
                // resend never starts with an empty list.
                engine._picked.update { picked ->
                    picked.filter { failedUris.contains(it.uri.toString()) }.ifEmpty { picked }
                }
                engine.startSending()
            }
        }
    }
}
