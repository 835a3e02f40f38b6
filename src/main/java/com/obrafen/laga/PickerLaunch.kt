package com.obrafen.laga

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickerLaunch(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val mode: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        // The input type differs by mode: a media request for 0 and 1, a MIME-type array for 2
        // and 3, and null otherwise.
        val target = launcher as ManagedActivityResultLauncher<Any?, *>
        return when (mode) {
            0 -> target.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo))

            1 -> target.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageAndVideo))

            2 -> target.launch(arrayOf("*/*"))

            3 -> target.launch(arrayOf("*/*"))

            else -> target.launch(null)
        }
    }
}
