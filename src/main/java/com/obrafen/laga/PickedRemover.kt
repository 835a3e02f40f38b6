package com.obrafen.laga

import kotlinx.coroutines.flow.update

/** Removes one entry from the picked list. */
internal class PickedRemover(
    private val vm: LagaViewModel,
    private val picked: Picked,
) : () -> Unit {
    override fun invoke() {
        // Builds a new list without picked and swaps it in atomically, so concurrent updates are
        // not lost.
        this.vm.engine._picked.update { it - picked }
    }
}
