@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obrafen.laga

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recompose callbacks that re-run a composable with its captured argument; classId selects which.
class AdsLambda9(private val captured: Any?, private val classId: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // p2 is checked as Int but not otherwise used; fixed flags are passed instead.
    val composer = p1 as ComposerImpl
    p2 as Int
    when (classId) {
      // updateChangedFlags(1) forces the recomposed call to treat its arguments as changed.
      0 -> BannerAd(captured as Modifier, composer, updateChangedFlags(1))
      1 -> Center(captured as ComposableLambdaImpl, composer, updateChangedFlags(55))
      else -> LagaTheme(captured as ComposableLambdaImpl, composer, updateChangedFlags(7))
    }
    return Unit
  }
}
