/*
 * Wraps Card in a composable lambda, passing modifier, click handler and content unchanged.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val CardContent: @Composable (
Modifier,
() -> Unit,
@Composable () -> Unit,
) -> Unit = { modifier, onClick, content ->
    Card(modifier, onClick, content)
}
