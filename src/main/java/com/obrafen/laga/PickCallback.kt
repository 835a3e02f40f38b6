package com.obrafen.laga

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/** Takes what a picker returns into the picks; media tells the photo picker from the file picker. */
class PickCallback(val media: Boolean, private val engine: Engine) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        engine.pick(result)
    }
}
