/*
 * Builds the share screen's Compose content as factories that capture one value (an Activity,
 * Record, Peer or Item) and return a composable lambda, which draws the row or card when it is
 * invoked. The ShareScreenContent function draws the Bluetooth card, whose button starts an
 * activity through BluetoothSendAction. The ShareScreenContent class is also called like a lambda
 * through its invoke operator, and its mode picks between a Wi-Fi download card and a browser
 * address and PIN card. Both class cards read url, serverOk and the LocalServer as they compose,
 * and they show the address, QR code and PIN only while url is non-null and serverOk is true.
 */
package com.obrafen.laga

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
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
    // The click handler is remembered with activity as its key, so recomposition keeps handing the
    // button the same BluetoothSendAction instance, and a new one is built only when the activity
    // changes.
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
    // The icon depends only on the file name, so records with the same name show the same icon
    // whatever their direction.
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
      // The direction picks the prefix: a sent record reads "Sent to " + peer + " · " +
      // sizeText(size), and a received one reads "From " + peer + " · " + sizeText(size). The line
      // is cut to one line with no ellipsis set.
      Text(
        text = (if (record.sent) "Sent to " else "From ") + record.peer + " \u00B7 " + sizeText(record.size),
        color = Ui.Muted,
        fontSize = 12.sp,
        maxLines = 1,
      )
      // Date treats record.time as milliseconds since the epoch. The formatter is created on each
      // composition and uses the default locale, with a medium date and a short time.
      Text(
        text = DateFormat.getDateTimeInstance(
          DateFormat.MEDIUM,
          DateFormat.SHORT,
        ).format(Date(record.time)),
        color = Ui.Muted,
        fontSize = 11.sp,
      )
    }
    // Besides the text prefix, this arrow is the only sign of direction: an up arrow in cyan for
    // sent and a down arrow in pink for received.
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
    // weight(1f) gives the name all the width the icon and the Send label leave over, so the label
    // stays at the right edge.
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
 * Implementing () -> Unit lets an instance be passed directly wherever a click lambda is expected.
 */
private class BluetoothSendAction(private val activity: Activity) : () -> Unit {
  override fun invoke() {
    // The intent carries only the action string BluetoothMode.SEND, with no data or extras, so the
    // activity that handles that action decides what is sent. If no activity matches the action,
    // startActivity throws ActivityNotFoundException.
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
      // Status text and colour follow the item's state.
      Text(
        text = when (item.state) {
          ItemState.Queued -> "Waiting"
          // Multiplying before dividing keeps integer precision. For example, done 512 and size
          // 2048 give 51200 / 2048 = 25, shown as "25%". A size of 0 or less shows "0%", which
          // avoids dividing by zero.
          ItemState.Active -> (if (item.size > 0) (100 * item.done / item.size).toInt() else 0).toString() + "%"
          ItemState.Saving -> "Saving\u2026"
          ItemState.Done -> "\u2713"
          ItemState.Failed -> "\u2715"
        },
        color = when (item.state) {
          // Only Done and Failed get their own colours; Queued, Active and Saving all use the
          // muted colour.
          ItemState.Done -> Ui.Good
          ItemState.Failed -> Ui.Bad
          else -> Ui.Muted
        },
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
      )
    }
    // The bar is drawn only in the Active state; Saving shows just its text, with no bar.
    if (item.state == ItemState.Active) {
      BarProgress(
        fraction = if (item.size > 0) {
          // The fraction uses the same numbers as the percent, without rounding: 512 / 2048 gives
          // 0.25.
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

/**
 * Card content of the share screen. mode 0 renders the Wi-Fi download card,
 * any other value renders the browser address and PIN card.
 */
internal class ShareScreenContent(
    private val mode: Int,
    private val url: String?,
    private val server: LocalServer,
    private val serverOk: MutableState<Boolean>,
) {
    /**
     * Because of the operator, callers invoke an instance like the factory lambdas, as in
     * ShareScreenContent(...)(), inside a composition.
     */
    @Composable
    operator fun invoke() {
        // Only 0 selects the Wi-Fi download card; every other mode, including negatives, falls
        // to the browser and PIN card.
        if (mode == 0) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
                Text("2 · Over Wi-Fi (fastest)", color = Ui.Text, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Both phones on the same Wi-Fi or hotspot. On the other phone open Chrome, type this address and download the app:",
                    color = Ui.Muted, fontSize = 13.sp, lineHeight = 18.sp,
                    modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                )
                // Both checks are needed: a null url or a false serverOk shows the red message in
                // place of the address. Reading serverOk.value here makes the card recompose when
                // that state changes.
                if (url != null && serverOk.value) {
                    Box(
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Ui.Raised)
                            .padding(14.dp),
                        contentAlignment = Alignment.Center,
                    ) { Text(url, color = Ui.Cyan, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center) }
                    // The QR bitmap is kept across recompositions and rebuilt only when url
                    // changes, so the code is not generated again on every frame.
                    val qr = remember(url) { AppShare.qr(url).asImageBitmap() }
                    Box(Modifier.fillMaxWidth().padding(top = 12.dp), contentAlignment = Alignment.Center) {
                        Image(
                            bitmap = qr,
                            contentDescription = "QR code of the address",
                            modifier = Modifier.size(150.dp).clip(RoundedCornerShape(10.dp)),
                        )
                    }
                    Text(
                        "Or scan the code with the other phone's camera.",
                        color = Ui.Muted, fontSize = 12.sp, textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                    )
                    // The count is state, so the text refreshes with each download.
                    Text(
                        "Downloads so far: " + server.downloads,
                        color = Ui.Muted, fontSize = 12.sp,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                } else {
                    Text(
                        "Not connected to any Wi-Fi yet. Join a Wi-Fi, or use option 3 below.",
                        color = Ui.Bad, fontSize = 13.sp,
                    )
                }
            }
        } else {
            // Centring places the QR image and the PIN in the middle; the titles still fill the
            // width, so they stay left-aligned.
            Column(
                Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "1 · Open this address in the browser",
                    modifier = Modifier.fillMaxWidth(),
                    color = Ui.Text, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )
                Text(
                    "The computer or iPhone must be on the same Wi-Fi as this phone (or join this phone's hotspot).",
                    color = Ui.Muted, fontSize = 13.sp, lineHeight = 18.sp,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 12.dp),
                )
                // The same check as in the Wi-Fi card decides whether the address, QR code and PIN
                // appear at all.
                if (url != null && serverOk.value) {
                    Box(
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Ui.Raised)
                            .padding(14.dp),
                        contentAlignment = Alignment.Center,
                    ) { Text(url, color = Ui.Blue, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center) }
                    val qr = remember(url) { AppShare.qr(url).asImageBitmap() }
                    Image(
                        bitmap = qr,
                        contentDescription = "QR code of the address",
                        modifier = Modifier.padding(top = 12.dp).size(140.dp).clip(RoundedCornerShape(10.dp)),
                    )
                    Text(
                        "2 · Type this PIN there",
                        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                        color = Ui.Text, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    )
                    // The PIN is drawn large, with wide letter spacing, so it can be read from
                    // across a desk and typed on the other device.
                    Text(
                        server.pin,
                        modifier = Modifier.padding(top = 4.dp),
                        color = Ui.Text, fontSize = 44.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 10.sp,
                    )
                } else {
                    // This message points to the hotspot in "Share the app" instead of to option
                    // 3, because this card has no option 3.
                    Text(
                        "Not connected to any Wi-Fi yet. Join a Wi-Fi first (or start a hotspot in 'Share the app').",
                        modifier = Modifier.fillMaxWidth(),
                        color = Ui.Bad, fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

