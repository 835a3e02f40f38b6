package com.obrafen.laga

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TileComposable(
    private val label: String,
    private val detail: String,
    private val hint: String?,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val baseFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The stored baseFlags are used with bit 1 set, and the incoming flags are ignored.
     */
    override fun invoke(composer: Composer, flags: Int) {
        Tile(label, detail, hint, modifier, onClick, composer, updateChangedFlags(baseFlags or 1))
    }
}
