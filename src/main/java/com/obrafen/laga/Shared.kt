/*
 * Groups an id, name, size and Uri into one read-only record.
 */
package com.obrafen.laga

import android.net.Uri

/**
 * Not a data class, so instances compare by reference, not by field values.
 */
class Shared(
    val id: Int,
    val name: String,
    val size: Long,
    val uri: Uri
)
