package com.obrafen.laga

import androidx.compose.runtime.Composable

object ComposableSingletonsComponentsKt {
  /**
   * Shared no-op slot content, for places that need a composable but should draw nothing.
   */
  val emptyContent: @Composable () -> Unit = {}
}
