/*
 * Holds one fixed hint row for choosing apps, typed with a LazyItemScope receiver so it runs only
 * as an item inside a lazy list.
 */
package com.obrafen.laga

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AppsSlots {
  /**
   * The 4 dp bottom padding puts a gap between the hint and the next item.
   */
  val pickAppsHint: @Composable LazyItemScope.() -> Unit = {
    Text(
      text = "Pick the apps to send. The other phone gets the installer file.",
      modifier = Modifier.padding(bottom = 4.dp),
      color = Ui.Muted,
      fontSize = 13.sp,
    )
  }
}
