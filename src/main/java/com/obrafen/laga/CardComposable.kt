/*
 * Renders a card whose kind depends on mode: modes 0 and 1 cast target to Activity and show
 * SetupCard, ignoring logoSize, while other modes cast it to Modifier for LogoMark.
 */
package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class CardComposable(private val target: Any, private val logoSize: Int, private val mode: Int) {
    /**
     * This constructor always selects mode 2 with the modifier as target.
     */
    constructor(logoSize: Int, modifier: Modifier) : this(modifier, logoSize, 2)

    @Composable
    operator fun invoke() {
        when (mode) {
            0, 1 -> {
                val activity = target as Activity
                SetupCard(activity)
            }
            else -> {
                val modifier = target as Modifier
                LogoMark(logoSize, modifier)
            }
        }
    }
}
