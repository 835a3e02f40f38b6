package com.obrafen.laga

class AddAppsAction(
    private val request: (@kotlin.ParameterName(name = "on") kotlin.Function1<@kotlin.ParameterName(name = "desc") kotlin.String, android.net.Uri?>) -> kotlin.Unit,
    private val model: LagaViewModel,
    private val mode: Int,
) : Function0<kotlin.Unit> {
    /**
     * Both branches pass the same request callback; only the number handed to AddApp differs.
     */
    override fun invoke(): kotlin.Unit = when (mode) {
        0 -> request(AddApp(model, 17))

        else -> request(AddApp(model, 15))
    }
}
