// Stand-in for Nearby Connections' Payload (play-services-nearby is not served): bytes or a file,
// each with a random id, as the app builds and reads them.
package com.google.android.gms.nearby.connection

import android.os.ParcelFileDescriptor
import java.util.UUID

class Payload private constructor(val id: Long, val type: Int, private val bytes: ByteArray?, private val file: File?) {

    fun asBytes(): ByteArray? = bytes

    fun asFile(): File? = file

    class File internal constructor(private val descriptor: ParcelFileDescriptor, val size: Long) {
        fun asParcelFileDescriptor(): ParcelFileDescriptor = descriptor
    }

    companion object {
        const val BYTES = 1
        const val FILE = 2

        @JvmStatic
        fun fromBytes(bytes: ByteArray) = Payload(UUID.randomUUID().leastSignificantBits, BYTES, bytes, null)

        @JvmStatic
        fun fromFile(descriptor: ParcelFileDescriptor) =
            Payload(UUID.randomUUID().leastSignificantBits, FILE, null, File(descriptor, descriptor.statSize))

        internal fun received(id: Long, bytes: ByteArray) = Payload(id, BYTES, bytes, null)

        internal fun received(id: Long, descriptor: ParcelFileDescriptor, size: Long) =
            Payload(id, FILE, null, File(descriptor, size))
    }
}
