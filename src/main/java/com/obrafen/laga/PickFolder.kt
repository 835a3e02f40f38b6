package com.obrafen.laga

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Picks the folder on the IO dispatcher. */
internal suspend fun pickFolder(vm: LagaViewModel, uri: Uri) {
    // The suspend caller resumes only after engine.pickFolder returns on the IO dispatcher.
    withContext(Dispatchers.IO) { vm.engine.pickFolder(uri) }
}
