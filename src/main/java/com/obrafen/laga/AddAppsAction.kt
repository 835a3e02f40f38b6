package com.obrafen.laga

import android.net.Uri

class AddAppsAction(
    private val request: ((String) -> Uri?) -> Unit,
    private val model: LagaViewModel,
    private val mode: Int,
) : () -> Unit {
    /**
     * Both branches pass the same request callback; only the number handed to AddApp differs.
     */
    override fun invoke(): Unit = when (mode) {
        // request is given an AddApp that turns each package name into a picked uri.
        0 -> request(AddApp(model, 17))

        else -> request(AddApp(model, 15))
    }
}
