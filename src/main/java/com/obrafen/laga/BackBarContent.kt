/*
 * Wraps BackBar in a lambda, passing title, back action and content unchanged.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable

private val BackBarContent: @Composable (
String,
() -> Unit,
@Composable () -> Unit,
) -> Unit = { title, onBack, content ->
    BackBar(title, onBack, content)
}
