package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Forwards progress, modifier and height to BarProgress unchanged.
 */
private val BarProgressContent: @Composable (
Float,
Modifier,
Dp,
) -> Unit = { progress, modifier, height ->
    BarProgress(progress, modifier, height)
}
