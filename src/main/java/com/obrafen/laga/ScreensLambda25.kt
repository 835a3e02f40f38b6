package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composable

class ScreensLambda25(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val onOpen: (@kotlin.ParameterName(name = "s") kotlin.String) -> kotlin.Unit,
    changed: Int,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(): kotlin.Unit = when (classId) {
        // The given changed value is ignored.
        0 -> LinkScreen(model, activity, onOpen)

        else -> HomeScreen(model, activity, onOpen)
    }
}
