/*
 * Wraps GlowButton in a lambda that passes text, modifier, gradient brush, enabled flag and click
 * handler through unchanged.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.LinearGradient

private val GlowButtonContent: @Composable (
String,
Modifier,
LinearGradient,
Boolean,
() -> Unit,
) -> Unit = { text, modifier, gradient, enabled, onClick ->
    GlowButton(text, modifier, gradient, enabled, onClick)
}
