/*
 * Supplies the content of a lazy list from a fixed snapshot of transfer figures and nearby item
 * ids, for use wherever a LazyListScope lambda is expected.
 */
package com.obrafen.laga

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class TransferListContent(
    private val ids: List<String>,
    private val progress: Float,
    private val done: Long,
    private val total: Long,
    private val sending: Boolean,
    private val title: String,
    private val ended: Boolean,
    private val speed: Long,
    private val secondsLeft: Long,
    private val files: Int,
) : (LazyListScope) -> Unit {
    /**
     * The list always starts with the transfer item and a header, followed by one row per item id.
     */
    override fun invoke(content: LazyListScope) {
        content.item {
            TransferViewItem(
                progress,
                done,
                total,
                sending,
                title,
                ended,
                speed,
                secondsLeft,
                files,
            )
        }
        content.item { ListHeader(R.string.nearby_files) }
        // Each id doubles as its row key, so ids must be unique, because duplicate keys make the
        // lazy list throw; the keys keep each row's state attached when ids reorder.
        content.items(
            ids,
            key = { it },
        ) { id -> ListRow(id) }
    }
}
