package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Forwards progress, modifier and segments to BarProgress unchanged.
 */
private val BarProgressContent: @Composable (
Float,
Modifier,
Int,
) -> Unit = { progress, modifier, segments ->
    BarProgress(progress, modifier, segments)
}
