/*
 * Immutable row data: a label, an optional package and APK file, a size, a split flag and an icon.
 */
package com.obrafen.laga

import androidx.compose.ui.graphics.ImageBitmap
import java.io.File

class AppRow(
  val label: String,
  val pkg: String?,
  val apk: File?,
  val size: Long,
  val split: Boolean,
  val icon: ImageBitmap?,
)
