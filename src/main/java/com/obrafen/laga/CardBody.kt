/*
 * Renders one of three card bodies, choosing by an integer kind and casting the two untyped
 * arguments to whatever that branch needs. Kind 0 reads first as an Activity and second as a
 * MutableState of RadioState. Kind 1 reads first as a list of Record and second as a Context. Any
 * other kind reads first as a Picked and second as a LagaViewModel. A caller that passes the wrong
 * pair gets a ClassCastException during composition, and each click handler is kept in remember so
 * it stays the same object across recompositions.
 */
package com.obrafen.laga

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.CopyOnWriteArrayList

/** Content of the setup card, the received-files list or a picked file row, chosen by [kind]. */
internal class CardBody(private val kind: Int, private val first: Any, private val second: Any) {
    @Composable
    operator fun invoke() {
        // Only 0 and 1 are matched explicitly, so any other value, 2 or 7 alike, falls through to
        // the picked-file row.
        when (kind) {
            0 -> setupCard()
            1 -> historyList()
            else -> pickRow()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun setupCard() {
        Column(modifier = Modifier.padding(14.dp)) {
            Text(text = "Turn these on first", color = Ui.Text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // Reading state.value during composition subscribes this card, so assigning a new
            // RadioState redraws the rows with fresh on/off values.
            val state = second as MutableState<RadioState>
            val bluetooth = state.value.bluetooth
            val activity = first as Activity
            // Each row gets its own SettingsAction, told apart only by its integer argument, and
            // keying remember on the activity rebuilds it only when the activity changes.
            val onBluetooth: () -> Unit = remember(activity) { SettingsAction(activity, 1) }
            SetupCardRow("Bluetooth", bluetooth, onBluetooth)
            val wifi = state.value.wifi
            val onWifi: () -> Unit = remember(activity) { SettingsAction(activity, 2) }
            SetupCardRow("Wi-Fi", wifi, onWifi)
            // The Location row exists only while locationNeeded is true.
            if (state.value.locationNeeded) {
                val location = state.value.location
                val onLocation: () -> Unit = remember(activity) { SettingsAction(activity, 3) }
                SetupCardRow("Location", location, onLocation)
            }
            // The explanation needs both conditions: locationNeeded false hides it even when
            // location is off.
            if (state.value.locationNeeded && !state.value.location) {
                Text(text = "Older Android versions need Location on to find nearby phones. Laga Share never reads where you are.", color = Ui.Muted, fontSize = 12.sp, lineHeight = 16.sp)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun historyList() {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a record added from another thread
        // during this loop neither throws nor appears until the next pass.
        val records = first as CopyOnWriteArrayList<Record>
        // With no records only this hint renders, and the loop below draws nothing.
        if (records.isEmpty()) {
            Text(text = "Files sent from the browser show here and are saved in Downloads/Laga.", modifier = Modifier.padding(top = 4.dp), color = Ui.Muted, fontSize = 13.sp)
        }
        for (r in records) {
            val context = second as Context
            // Keying on both context and record means a changed record gets a fresh lambda opening
            // that record, not the old one.
            val onClick: () -> Unit = remember(context, r) { { openRecord(context, r) } }
            // Padding comes after clickable, so the top gap is part of the tap area.
            Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(text = fileEmoji(r.name), fontSize = 22.sp)
                Text(text = r.name, modifier = Modifier.weight(1f).padding(horizontal = 10.dp), color = Ui.Text, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(text = sizeText(r.size), color = Ui.Muted, fontSize = 12.sp)
            }
        }
    }

    @Composable
    private fun pickRow() {
        val f = first as Picked
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = fileEmoji(f.name), fontSize = 26.sp)
            Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
                Text(text = f.name, color = Ui.Text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(text = sizeText(f.size), color = Ui.Muted, fontSize = 12.sp)
            }
            val vm = second as LagaViewModel
            // The ✕ button removes this exact Picked through the view model.
            val onClick: () -> Unit = remember(vm, f) { { vm.remove(f) } }
            Box(modifier = Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
                Text(text = "✕", color = Ui.Muted, fontSize = 16.sp)
            }
        }
    }
}
