package com.obrafen.laga

class ScreensLambda15(
    private val request: (@kotlin.ParameterName(name = "on") kotlin.Function1<@kotlin.ParameterName(name = "desc") kotlin.String, android.net.Uri?>) -> kotlin.Unit,
    private val model: LagaViewModel,
    private val classId: Int,
) : Function0<kotlin.Unit> {
    /**
     * Both branches pass the same request callback; only the number handed to AppsLambda0 differs.
     */
    override fun invoke(): kotlin.Unit = when (classId) {
        0 -> request(AppsLambda0(model, 17))

        else -> request(AppsLambda0(model, 15))
    }
}
