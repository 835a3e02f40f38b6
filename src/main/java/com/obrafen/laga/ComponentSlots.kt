/*
 * Provides one shared composable lambda that draws nothing when invoked.
 */
package com.obrafen.laga

import androidx.compose.runtime.Composable

object ComponentSlots {
  val emptyContent: @Composable () -> Unit = {}
}
