/*
 * Composable wrapper whose mode picks the screen: 0 shows LinkScreen, any other value HomeScreen,
 * both with the same model, activity and callback.
 */
package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composable

class HomeOrLinkScreen(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val onOpen: (String) -> Unit,
    private val mode: Int,
) {
    @Composable
    operator fun invoke(): Unit = when (mode) {
        0 -> LinkScreen(model, activity, onOpen)

        else -> HomeScreen(model, activity, onOpen)
    }
}
