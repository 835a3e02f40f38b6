package com.obrafen.laga

/** Starts a link once its permissions are held: 0 receives, anything else sends. */
class StartLink(private val engine: Engine, private val mode: Int) : () -> Unit {
    /**
     * Any mode other than 0, negative included, starts sending.
     */
    override fun invoke() = when (mode) {
        0 -> engine.startReceiving()
        else -> engine.startSending()
    }
}
