/*
 * Holds the arguments for one Tile call and emits that Tile when invoked in composition; hint may
 * be null.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TileComposable(
    private val label: String,
    private val detail: String,
    private val hint: String?,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Tile(label, detail, hint, modifier, onClick)
    }
}
