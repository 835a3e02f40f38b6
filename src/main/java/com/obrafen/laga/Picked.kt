package com.obrafen.laga

import android.net.Uri

/** A file chosen for sending. */
data class Picked(val uri: Uri, val name: String, val size: Long)
