/*
 * Builds the panel for choosing files to offer: a heading, a hint, two picker buttons and a grid
 * of the files in the shared list. The buttons only launch the launchers passed in, and the
 * version counter decides when the grid is rebuilt.
 */
package com.obrafen.laga

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.CopyOnWriteArrayList

internal val BrowserScreenContent: @Composable (
ActivityResultLauncher<PickVisualMediaRequest>,
ActivityResultLauncher<Array<String>>,
MutableIntState, CopyOnWriteArrayList<Shared>, LocalServer,
) -> Unit = { media, docs, version, shared, server ->
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("Files to offer to the computer", color = Ui.Text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(
            "Optional. The browser can download whatever you add here.",
            modifier = Modifier.padding(top = 2.dp, bottom = 10.dp),
            color = Ui.Muted,
            fontSize = 13.sp,
        )
        // Both buttons take weight 1f, so they split the row equally after the 10dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            GhostButton(
                "Photos & videos",
                modifier = Modifier.weight(1f),
                onClick = { media.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)) },
            )
            GhostButton("Any files", modifier = Modifier.weight(1f), onClick = { docs.launch(arrayOf("*/*")) })
        }
        // key discards the grid's remembered state whenever the counter changes; the list is not
        // Compose state, so bumping the counter is what refreshes the grid.
        key(version.intValue) { FileTileGrid(shared, server, version) }
    }
}
