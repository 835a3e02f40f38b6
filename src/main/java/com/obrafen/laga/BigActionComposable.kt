package com.obrafen.laga

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.LinearGradient

class BigActionComposable(
    private val title: String,
    private val subtitle: String,
    private val caption: String,
    private val gradient: LinearGradient,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flag value is fixed, so the incoming flags never reach BigAction.
        BigAction(
            title,
            subtitle,
            caption,
            gradient,
            modifier,
            onClick,
            composer,
            updateChangedFlags(0b110110111),
        )
    }
}
