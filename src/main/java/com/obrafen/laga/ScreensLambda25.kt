@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ScreensLambda25(
    private val model: LagaViewModel,
    private val activity: Activity,
    private val onOpen: (@kotlin.ParameterName(name = "s") kotlin.String) -> kotlin.Unit,
    changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, kotlin.Unit> {
    override fun invoke(composer: Composer, force: Int): kotlin.Unit = when (classId) {
        // The given changed value is ignored, and the flags are always rebuilt from the constant
        // 9.
        0 -> LinkScreen(model, activity, onOpen, composer, updateChangedFlags(9))

        else -> HomeScreen(model, activity, onOpen, composer, updateChangedFlags(9))
    }
}
