/*
 * Captures the model, the activity and a snapshot of transfer state (direction, label, items,
 * total, failed count and ended flag), and renders TransferView with them when invoked.
 */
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
    private val failed: Int,
    private val ended: Boolean,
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
            failed,
            ended,
        )
    }
}
