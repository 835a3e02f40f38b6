/*
 * Wraps GhostButton in a lambda that passes text, modifier, enabled, selected and onClick through
 * unchanged.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val GhostButtonContent: @Composable (
String,
Modifier,
Boolean,
Boolean,
() -> Unit,
) -> Unit = { text, modifier, enabled, selected, onClick ->
    GhostButton(text, modifier, enabled, selected, onClick)
}
