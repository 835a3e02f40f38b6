package com.obrafen.laga

/** A file sent or received, as History keeps it; uri is where the file can be opened. */
data class Record(
    val name: String,
    val size: Long,
    val time: Long,
    val sent: Boolean,
    val peer: String,
    val uri: String?,
)
