/*
 * Sets a Boolean state on invoke: modes 1 and 2 pass true or false to setHomeScreenFlag, mode 3
 * sets true, and any other mode sets false.
 */
package com.obrafen.laga

import androidx.compose.runtime.MutableState

class FlagAction(
    private val state: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke(): Unit = when (mode) {
        0 -> { state.value = false }

        1 -> setHomeScreenFlag(state, true)

        2 -> setHomeScreenFlag(state, false)

        3 -> { state.value = true }

        else -> { state.value = false }
    }
}
