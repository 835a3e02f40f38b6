/*
 * Passes picked URIs to model.engine.pick, and every mode takes this same path.
 */
package com.obrafen.laga

import android.net.Uri

class PickHandler(private val model: LagaViewModel, private val mode: Int) : (List<Uri>) -> Unit {
    override fun invoke(uris: List<Uri>): Unit = when (mode) {
        0 -> model.engine.pick(uris)
        else -> model.engine.pick(uris)
    }
}
