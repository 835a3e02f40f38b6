package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class CardComposable(private val target: Any, private val baseFlags: Int, private val mode: Int) :
    (Composer, Int) -> Unit {
    /**
     * Marker is unused; this constructor always selects mode 2 with the modifier as target.
     */
    constructor(baseFlags: Int, modifier: Modifier, marker: Int) : this(modifier, baseFlags, 2)

    override fun invoke(composer: Composer, flags: Int) {
        when (mode) {
            // Modes 0 and 1 both expect an Activity target; any other mode expects a Modifier.
            0, 1 -> {
                val activity = target as Activity
                SetupCard(activity, composer, updateChangedFlags(baseFlags or 1))
            }
            else -> {
                val modifier = target as Modifier
                // Here baseFlags is passed to LogoMark as its first argument, not as composer
                // flags.
                LogoMark(baseFlags, modifier, composer, updateChangedFlags(0b111))
            }
        }
    }
}
