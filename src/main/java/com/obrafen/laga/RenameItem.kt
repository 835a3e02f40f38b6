package com.obrafen.laga

/** Sets an item's name, and its size when one is known. */
class RenameItem(private val name: String?, private val size: Long) : (Item) -> Item {
    /**
     * A size of zero or less keeps the current size; a null name throws.
     */
    override fun invoke(item: Item): Item =
        item.copy(name = name!!, size = if (size > 0) size else item.size)
}
