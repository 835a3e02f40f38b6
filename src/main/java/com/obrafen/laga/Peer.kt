package com.obrafen.laga

/** A nearby phone found while looking for receivers. */
data class Peer(val id: String, val name: String)
