package com.obrafen.laga

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Two slots of the link screen; [mode] picks the progress text (0) or the button. */
internal class LinkScreenSlot(
    private val peerName: MutableState<String>,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        // Any mode other than 0 draws the Cancel button, so only 0 selects the progress text.
        when (mode) {
            0 -> {
                CircularProgressIndicator(color = Ui.Cyan)
                // Reads peerName.value during composition, so the text recomposes whenever the
                // peer name changes.
                Text(
                    text = "Connecting to ${peerName.value}…",
                    color = Ui.Text, fontSize = 16.sp,
                    modifier = Modifier.padding(top = 16.dp),
                )
                return
            }
            else -> {
                TextButton(
                    onClick = remember { { peerName.value = "" } },
                    content = { Text("Cancel") },
                )
                return
            }
        }
    }
}
