package com.obrafen.laga

/** The peer's name and the digits shown for confirmation. */
data class Confirm(val peerName: String, val digits: String)
