/*
 * Selects the screen to compose from mode: 0 shows Root, 1 shows BrowserScreen and any other value
 * shows ShareScreen, all with the same model and activity.
 */
package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composable

class ScreenHost(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> Root(model, activity)
            1 -> BrowserScreen(model, activity)
            else -> ShareScreen(model, activity)
        }
    }
}
