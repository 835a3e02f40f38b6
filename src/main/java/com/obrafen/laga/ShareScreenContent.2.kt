package com.obrafen.laga

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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

/**
 * Card content of the share screen. classId 0 renders the Wi-Fi download card,
 * any other value renders the browser address and PIN card.
 */
internal class ShareScreenContent(
    private val classId: Int,
    private val url: String?,
    private val server: LocalServer,
    private val serverOk: MutableState<Boolean>,
) {
    /**
     * Reads serverOk.value, so the card recomposes whenever the server state flips between running
     * and failed.
     */
    @Composable
    operator fun invoke() {
        // Only 0 selects the Wi-Fi download card; every other classId, including negatives, falls
        // to the browser and PIN card.
        if (classId == 0) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
                Text("2 · Over Wi-Fi (fastest)", color = Ui.Text, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Both phones on the same Wi-Fi or hotspot. On the other phone open Chrome, type this address and download the app:",
                    color = Ui.Muted, fontSize = 13.sp, lineHeight = 18.sp,
                    modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                )
                // Copied to a local so the null check smart-casts; the property itself is not used
                // after the check.
                val u = url
                // Both the address and the server state are needed; a known address with a failed
                // server still shows the error text, so the user is never sent to an address that
                // cannot answer.
                if (u != null && serverOk.value) {
                    Box(
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Ui.Raised)
                            .padding(14.dp),
                        contentAlignment = Alignment.Center,
                    ) { Text(u, color = Ui.Cyan, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center) }
                    // The bitmap is rebuilt only when the address text changes, so recomposition
                    // (e.g. a new download count) does not regenerate the QR image.
                    val qr = remember(u) { AppShare.qr(u).asImageBitmap() }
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
                val u = url
                // Same rule as the Wi-Fi card: without an address and a running server, neither
                // the QR code nor the PIN is shown.
                if (u != null && serverOk.value) {
                    Box(
                        Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Ui.Raised)
                            .padding(14.dp),
                        contentAlignment = Alignment.Center,
                    ) { Text(u, color = Ui.Blue, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center) }
                    // Keyed on the address like the Wi-Fi card, so switching networks produces a
                    // fresh code.
                    val qr = remember(u) { AppShare.qr(u).asImageBitmap() }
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
                    // The PIN appears only alongside a reachable address, since it is useless
                    // without one; the wide letter spacing keeps digits apart for reading aloud or
                    // copying.
                    Text(
                        server.pin,
                        modifier = Modifier.padding(top = 4.dp),
                        color = Ui.Text, fontSize = 44.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 10.sp,
                    )
                } else {
                    // Points to the hotspot option because a phone hotspot also gives the other
                    // device a shared network.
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
