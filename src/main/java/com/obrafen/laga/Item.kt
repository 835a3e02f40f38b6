/*
 * Immutable data holder for one listed item, with its state and an optional uri.
 */
package com.obrafen.laga

data class Item(
    val id: Long,
    val name: String,
    val size: Long,
    val sent: Boolean,
    val done: Long,
    val state: ItemState,
    val uri: String?,
)
