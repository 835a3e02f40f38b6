package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composable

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
) {
    @Composable
    operator fun invoke() {
        TransferView(
            model,
            activity,
            sending,
            label,
            items,
            total,
            eightLeft,
            ninth,
        )
    }
}
