package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Composables that run with their captured argument; classId selects which.
class AdsLambda9(private val captured: Any?, private val classId: Int) {
  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    when (classId) {
      0 -> BannerAd(captured as Modifier)
      1 -> Center(captured as @Composable () -> Unit)
      else -> LagaTheme(captured as @Composable () -> Unit)
    }
  }
}
