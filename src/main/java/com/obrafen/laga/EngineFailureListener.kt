package com.obrafen.laga

import com.google.android.gms.tasks.OnFailureListener

/**
 * Hands a failed Nearby call to the engine. The mode tells where it came from, 0 a connection
 * request and 1 accepting one; both fail the same way.
 */
class EngineFailureListener(private val engine: Engine, private val mode: Int) : OnFailureListener {
    override fun onFailure(e: Exception) = engine.fail(e)
}
