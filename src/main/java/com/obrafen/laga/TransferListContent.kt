package com.obrafen.laga

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class TransferListContent(
    private val items: List<String>,
    private val first: Float,
    private val second: Long,
    private val third: Long,
    private val fourth: Boolean,
    private val fifth: String,
    private val sixth: Boolean,
    private val seventh: Long,
    private val eighth: Long,
    private val ninth: Int,
) : (LazyListScope) -> Unit {
    /**
     * The list always starts with the transfer item and a header, followed by one row per uri.
     */
    override fun invoke(content: LazyListScope) {
        content.item {
            TransferViewItem(
                first,
                second,
                third,
                fourth,
                fifth,
                sixth,
                seventh,
                eighth,
                ninth,
            )
        }
        content.item { ListHeader(R.string.nearby_files) }
        content.items(
            items,
            key = { it },
        ) { uri -> ListRow(uri) }
    }
}
