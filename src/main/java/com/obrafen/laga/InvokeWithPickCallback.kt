/*
 * Runs block with a new PickCallback built from media and engine on each invocation.
 */
package com.obrafen.laga

class InvokeWithPickCallback(
    private val block: (PickCallback) -> Unit,
    private val media: Boolean,
    private val engine: Engine,
) : () -> Unit {
    override fun invoke() {
        block(PickCallback(media, engine))
    }
}
