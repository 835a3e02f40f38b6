package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class TransferViewComposable(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val sending: Boolean,
    private val label: String?,
    private val items: List<Item>,
    private val total: Long,
    private val eightLeft: Int,
    private val ninth: Boolean,
    private val baseFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored; the stored baseFlags are used with bit 1 set.
     */
    override fun invoke(composer: Composer, flags: Int) {
        TransferView(
            model,
            activity,
            sending,
            label,
            items,
            total,
            eightLeft,
            ninth,
            composer,
            updateChangedFlags(baseFlags or 1),
        )
    }
}
