package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ScreenHost(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val mode: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Flags passed to the screen are fixed and do not depend on the incoming flags.
        val changed = updateChangedFlags(0b1001)
        // Mode 0 shows Root, 1 shows BrowserScreen, any other value shows ShareScreen.
        when (mode) {
            0 -> Root(model, activity, composer, changed)
            1 -> BrowserScreen(model, activity, composer, changed)
            else -> ShareScreen(model, activity, composer, changed)
        }
    }
}
