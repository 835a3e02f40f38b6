/*
 * Draws option 3 of the share screen, a card that starts a local Wi-Fi hotspot. Once a hotspot
 * exists, the card shows its name, password, a join QR code and a stop button. The card holds no
 * state of its own: everything lives in the MutableState objects passed in. Because hotspot.value
 * is read during composition, the card switches between its start view and its details view
 * whenever that state changes. startHotspot receives the error, starting, hotspot and ip states.
 */
package com.obrafen.laga

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Option 3: create a local Wi-Fi hotspot, render its QR, and stop it.
class ShareScreenHotspotContent(
    private val ctx: Context,
    private val hotspotPerms: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val hotspot: MutableState<AppShare.Hotspot?>,
    private val starting: MutableState<Boolean>,
    private val hotspotError: MutableState<String?>,
    private val ip: MutableState<String?>,
) {

    /**
     * Calling the object as a function composes the card. Reading hotspot.value and starting.value
     * here makes Compose redraw the card when either changes.
     */
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text("3 · No Wi-Fi? Make a hotspot", color = Ui.Text, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text(
                "This phone makes its own small Wi-Fi (no internet). The other phone joins it, then does the same as in option 2.",
                color = Ui.Muted, fontSize = 13.sp, lineHeight = 18.sp, modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
            )
            val hs = hotspot.value
            if (hs == null) {
                // The remember call keyed on ctx and hotspotPerms keeps one lambda across
                // recompositions. The states are captured as objects, so the lambda still sees
                // their current values.
                val handler = remember(ctx, hotspotPerms) { { startHotspot(ctx, hotspotPerms, hotspotError, starting, hotspot, ip) } }
                // While starting is true the button is disabled and reads "Starting…", so repeated
                // taps cannot begin a second start.
                GhostButton(if (starting.value) "Starting…" else "Start hotspot", modifier = Modifier.fillMaxWidth(), enabled = !starting.value, onClick = handler)
                // The error text appears under the button only while no hotspot exists.
                hotspotError.value?.let { Text(it, color = Ui.Bad, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp)) }
            } else {
                Text("Wi-Fi name", color = Ui.Muted, fontSize = 12.sp)
                Text(hs.ssid, color = Ui.Text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text("Password", color = Ui.Muted, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
                Text(hs.password, color = Ui.Text, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // Builds a WPA Wi-Fi join payload, passing the name and password through esc
                // first. The bitmap is remembered per hs object, so it is rebuilt only when a
                // different hotspot appears.
                val qr = remember(hs) { AppShare.qr("WIFI:T:WPA;S:${AppShare.Hotspot.esc(hs.ssid)};P:${AppShare.Hotspot.esc(hs.password)};;").asImageBitmap() }
                Box(Modifier.fillMaxWidth().padding(top = 12.dp), contentAlignment = Alignment.Center) {
                    Image(bitmap = qr, contentDescription = "QR code to join the hotspot",
                        modifier = Modifier.size(150.dp).clip(RoundedCornerShape(10.dp)))
                }
                Text("Join with the camera (scan), or type the name and password. Then open the address shown in option 2.",
                    color = Ui.Muted, fontSize = 12.sp, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 10.dp))
                // The stop button is always enabled. Its handler is remembered per hs and passes
                // this hotspot and the shared hotspot state to stopHotspot.
                GhostButton("Stop hotspot", Modifier.fillMaxWidth(), true, onClick = remember(hs) { { stopHotspot(hs, hotspot) } })
            }
        }
    }
}
