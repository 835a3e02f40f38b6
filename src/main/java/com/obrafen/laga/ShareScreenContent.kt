package com.obrafen.laga

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DateFormat
import java.util.Date

/** The Bluetooth part of the share screen. */
internal fun ShareScreenContent(activity: Activity): @Composable () -> Unit = {
  Column(
    modifier = Modifier.padding(16.dp),
  ) {
    Text(
      text = "1 \u00B7 By Bluetooth",
      color = Ui.Text,
      fontSize = 17.sp,
      fontWeight = FontWeight.Bold,
    )
    Text(
      text = "Pick Bluetooth and the other phone. It is slower, but it needs nothing else.",
      modifier = Modifier.padding(
        top = 4.dp,
        bottom = 12.dp,
      ),
      color = Ui.Muted,
      fontSize = 13.sp,
    )
    GlowButton(
      text = "Send by Bluetooth",
      modifier = Modifier.fillMaxWidth(),
      onClick = remember(activity) { BluetoothSendAction(activity) },
    )
  }
}

/** A saved file. Sent or received is the colour of the arrow. */
internal fun FileRow(record: Record): @Composable () -> Unit = {
  Row(
    modifier = Modifier.padding(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = fileEmoji(record.name),
      fontSize = 26.sp,
    )
    Column(
      modifier = Modifier
        .weight(1f)
        .padding(horizontal = 12.dp),
    ) {
      Text(
        text = record.name,
        color = Ui.Text,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      // One line only; a long peer name is cut off rather than wrapped.
      Text(
        text = (if (record.sent) "Sent to " else "From ") + record.peer + " \u00B7 " + sizeText(record.size),
        color = Ui.Muted,
        fontSize = 12.sp,
        maxLines = 1,
      )
      // A new formatter is built on each recomposition, using the device's default locale and time
      // zone.
      Text(
        text = DateFormat.getDateTimeInstance(
          DateFormat.MEDIUM,
          DateFormat.SHORT,
        ).format(Date(record.time)),
        color = Ui.Muted,
        fontSize = 11.sp,
      )
    }
    // The arrow points up for sent files and down for received ones, matching the Sent to and From
    // wording above it.
    Text(
      text = if (record.sent) "\u2191" else "\u2193",
      color = if (record.sent) Ui.Cyan else Ui.Pink,
      fontSize = 20.sp,
      fontWeight = FontWeight.ExtraBold,
    )
  }
}

/** A phone that files can be sent to. */
internal fun PeerRow(peer: Peer): @Composable () -> Unit = {
  Row(
    modifier = Modifier.padding(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = "\uD83D\uDCF1",
      fontSize = 28.sp,
    )
    Text(
      text = peer.name,
      modifier = Modifier
        .weight(1f)
        .padding(start = 12.dp),
      color = Ui.Text,
      fontSize = 17.sp,
      fontWeight = FontWeight.Bold,
    )
    Text(
      text = "Send \u203A",
      color = Ui.Cyan,
      fontWeight = FontWeight.Bold,
    )
  }
}

/**
 * A named action class gives remember a single instance per activity, so the button's onClick is
 * not rebuilt on every recomposition.
 */
private class BluetoothSendAction(private val activity: Activity) : () -> Unit {
  override fun invoke() {
    // The intent carries only the BluetoothMode.SEND action with no data; resolving it is left to
    // whatever handles that action.
    activity.startActivity(Intent(BluetoothMode.SEND))
  }
}

/** A file in the current transfer, with a bar while it is active. */
internal fun ItemRow(item: Item): @Composable () -> Unit = {
  Column(
    modifier = Modifier.padding(12.dp),
  ) {
    Row(
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = fileEmoji(item.name),
        fontSize = 22.sp,
      )
      Text(
        text = item.name,
        modifier = Modifier
          .weight(1f)
          .padding(horizontal = 10.dp),
        color = Ui.Text,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      // Status text and colour follow the state's position in ItemState.
      Text(
        text = when (item.state.ordinal) {
          0 -> "Waiting"
          // Percent is computed as 100 * done / size before the cast, so a file of 200 bytes with
          // 50 done shows 25%. A zero size shows 0% instead of dividing by zero.
          1 -> (if (item.size > 0) (100 * item.done / item.size).toInt() else 0).toString() + "%"
          2 -> "Saving\u2026"
          3 -> "\u2713"
          4 -> "\u2715"
          else -> throw NoWhenBranchMatchedException()
        },
        color = when (item.state.ordinal) {
          // Only the done and failed states get their own colours; every other state uses the
          // muted colour.
          3 -> Ui.Good
          4 -> Ui.Bad
          else -> Ui.Muted
        },
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
      )
    }
    // The bar is drawn only while the item is Active, so finished, failed and waiting rows stay
    // one line high.
    if (item.state == ItemState.Active) {
      BarProgress(
        fraction = if (item.size > 0) {
          // The same zero-size guard keeps the bar at 0 instead of NaN; the fraction is not
          // clamped, so done past size gives a fraction above 1.
          item.done.toFloat() / item.size
        } else {
          0f
        },
        modifier = Modifier.padding(top = 8.dp),
        height = 5.dp,
      )
    }
  }
}
