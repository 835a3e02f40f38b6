package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composable

class HomeOrLinkScreen(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val onOpen: (@kotlin.ParameterName(name = "s") kotlin.String) -> kotlin.Unit,
    changed: Int,
    private val mode: Int,
) {
    @Composable
    operator fun invoke(): kotlin.Unit = when (mode) {
        // The given changed value is ignored.
        0 -> LinkScreen(model, activity, onOpen)

        else -> HomeScreen(model, activity, onOpen)
    }
}
