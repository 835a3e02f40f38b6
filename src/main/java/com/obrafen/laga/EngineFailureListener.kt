package com.obrafen.laga

import com.google.android.gms.tasks.OnFailureListener

/** Hands a failed Nearby call to the engine; mode 0 is a connection request, 1 accepting one. */
class EngineFailureListener(private val engine: Engine, private val mode: Int) : OnFailureListener {
    /**
     * Both modes fail the same way.
     */
    override fun onFailure(e: Exception) = when (mode) {
        0 -> engine.fail(e)
        else -> engine.fail(e)
    }
}
