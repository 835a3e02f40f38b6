/*
 * Wraps RingProgress in a lambda that passes progress, label, subtitle and modifier through
 * unchanged.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val RingProgressContent: @Composable (
Float,
String,
String,
Modifier,
) -> Unit = { progress, label, subtitle, modifier ->
    RingProgress(progress, label, subtitle, modifier)
}
