/*
 * Collects fixed composable content as object properties that callers can pass into slot
 * parameters. None of the lambdas take data, so each one draws the same thing every time. The
 * receiver types limit where each can run: LazyItemScope lambdas run as lazy-list items, and
 * RowScope lambdas run inside row-based content such as button bodies.
 */
package com.obrafen.laga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ScreenSlots {
  val watchVideoLabel: @Composable () -> Unit = {
    Text(text = "Watch a video: 1 hour with no ads")
  }

  val privacySettingsLabel: @Composable () -> Unit = {
    Text(text = "Privacy and ad settings")
  }

  val privacyPolicyLabel: @Composable () -> Unit = {
    Text(text = "Privacy policy")
  }

  val privacyNote: @Composable () -> Unit = {
    Text(
      text = "Files go straight from phone to phone. Nothing is uploaded and no account is needed.",
      modifier = Modifier.padding(16.dp),
      color = Ui.Muted,
      fontSize = 13.sp,
      lineHeight = 19.sp,
    )
  }

  val ellipsisText: @Composable () -> Unit = {
    Text(text = "…", color = Ui.Muted)
  }

  /**
   * This card and the next one differ only in padding: 14 dp above and 8 dp below here, against 4
   * dp above and below there. Both pass false as the second argument.
   */
  val spacedAdCard: @Composable LazyItemScope.() -> Unit = {
    NativeAdCard(Modifier.padding(top = 14.dp, bottom = 8.dp), false)
  }

  val listAdCard: @Composable LazyItemScope.() -> Unit = {
    NativeAdCard(Modifier.padding(vertical = 4.dp), false)
  }

  /**
   * The Material3 Button content slot has a RowScope receiver, so these label lambdas fit that
   * slot directly.
   */
  val clearButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Clear", color = Ui.Bad)
  }

  val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel", color = Ui.Muted)
  }

  val clearHistoryTitle: @Composable () -> Unit = {
    Text(text = "Clear the history?")
  }

  val clearHistoryText: @Composable () -> Unit = {
    Text(text = "Only this list is cleared. The files stay where they are.")
  }
}
