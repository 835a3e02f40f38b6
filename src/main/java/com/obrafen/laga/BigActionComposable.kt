/*
 * Stores the arguments for one BigAction call and emits that BigAction each time the object is
 * invoked inside a composable, passing every field through unchanged and in declaration order.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.LinearGradient

class BigActionComposable(
    private val title: String,
    private val subtitle: String,
    private val caption: String,
    private val gradient: LinearGradient,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        BigAction(
            title,
            subtitle,
            caption,
            gradient,
            modifier,
            onClick,
        )
    }
}
