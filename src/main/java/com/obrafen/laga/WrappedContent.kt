package com.obrafen.laga

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Composables that run with their captured argument; mode selects which.
class WrappedContent(private val captured: Any?, private val mode: Int) {
  @Suppress("UNCHECKED_CAST")
  @Composable
  operator fun invoke() {
    // captured must fit the mode: a Modifier for 0, otherwise a composable. A mismatch throws
    // ClassCastException.
    when (mode) {
      0 -> BannerAd(captured as Modifier)
      1 -> Center(captured as @Composable () -> Unit)
      else -> LagaTheme(captured as @Composable () -> Unit)
    }
  }
}
