package com.obrafen.laga

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Wraps every screen: the Material colours come from Ui, and the Box paints Ui.Bg under all
 * content.
 */
@Composable
fun LagaTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(primary = Ui.Blue, secondary = Ui.Teal, background = Ui.Bg, surface = Ui.Surface, onSurface = Ui.Text)) {
        Box(Modifier.fillMaxSize().background(Ui.Bg)) { content() }
    }
}

/**
 * Fills the screen and centres its content 24dp in from every edge.
 */
@Composable
fun Center(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) { content() }
}

/** A screen with a title bar and a back button above its content. */
@Composable
fun BackBar(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("\u2190 Back", color = Ui.Blue, fontWeight = FontWeight.Bold) }
            Text(title, color = Ui.Text, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(start = 4.dp))
        }
        // weight(1f) gives the content only the height below the bar, so a fillMaxSize child can't
        // push the bar off screen.
        Box(Modifier.weight(1f)) { content() }
    }
}

/**
 * With onClick null no clickable is added, so the card has no ripple and no click semantics.
 */
@Composable
fun Card(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    // clip comes before background, border and clickable so all three follow the rounded corners.
    Box(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(18.dp)).background(Ui.Surface).border(1.dp, Ui.Line, RoundedCornerShape(18.dp))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
    ) { content() }
}

/** An outlined button; selected fills it with the raised colour, disabled dims it. */
@Composable
fun GhostButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, selected: Boolean = false, onClick: () -> Unit) {
    // enabled false both blocks clicks and dims the button to 45% opacity.
    Box(
        modifier.clip(RoundedCornerShape(24.dp)).background(if (selected) Ui.Raised else Ui.Surface)
            .border(1.5.dp, if (selected) Ui.Blue else Ui.Line, RoundedCornerShape(24.dp))
            .clickable(enabled = enabled, onClick = onClick).alpha(if (enabled) 1f else 0.45f).padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = Ui.Blue, fontSize = 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) }
}

/** A filled button with a gradient. */
@Composable
fun GlowButton(text: String, modifier: Modifier = Modifier, gradient: Brush = Ui.GlowH, enabled: Boolean = true, onClick: () -> Unit) {
    // The text uses the surface colour so it reads against the gradient.
    Box(
        modifier.clip(RoundedCornerShape(28.dp)).background(gradient).clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f).padding(horizontal = 20.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) { Text(text, color = Ui.Surface, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold) }
}

/** A large gradient card that starts one of the main actions. */
@Composable
fun BigAction(title: String, subtitle: String, caption: String, gradient: Brush, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(gradient).clickable(onClick = onClick).padding(20.dp)) {
        Text(title, color = Ui.Surface, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
        Text(subtitle, color = Ui.Surface, fontSize = 15.sp, modifier = Modifier.padding(top = 2.dp))
        Text(caption, color = Ui.Surface.copy(alpha = 0.8f), fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
    }
}

/** A small square choice with a label, a detail line and an optional hint. */
@Composable
fun Tile(label: String, detail: String, hint: String? = null, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier.clip(RoundedCornerShape(16.dp)).background(Ui.Surface).border(1.dp, Ui.Line, RoundedCornerShape(16.dp)).clickable(onClick = onClick).padding(12.dp)) {
        Text(label, color = Ui.Text, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Text(detail, color = Ui.Muted, fontSize = 12.sp, maxLines = 1)
        if (hint != null) Text(hint, color = Ui.Blue, fontSize = 11.sp, modifier = Modifier.padding(top = 4.dp))
    }
}

@Composable
fun RingProgress(progress: Float, label: String, subtitle: String, modifier: Modifier = Modifier) {
    // Fixed at 190dp so the ring and its centred label keep the same proportions everywhere.
    Box(modifier.size(190.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize(), onDraw = RingCanvas(progress))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(label, color = Ui.Text, fontSize = 34.sp, fontWeight = FontWeight.ExtraBold)
            Text(subtitle, color = Ui.Muted, fontSize = 12.sp, textAlign = TextAlign.Center)
        }
    }
}

/**
 * The bar is clamped to 0..1, so 1.3 fills the track and -0.2 leaves it empty.
 */
@Composable
fun BarProgress(fraction: Float, modifier: Modifier = Modifier, height: Dp = 8.dp) {
    // A corner radius of the full height is clamped to half, so both ends are round.
    Box(modifier.fillMaxWidth().height(height).clip(RoundedCornerShape(height)).background(Ui.Track)) {
        Box(Modifier.fillMaxWidth(fraction.coerceIn(0f, 1f)).height(height).clip(RoundedCornerShape(height)).background(Ui.GlowH))
    }
}

/** The app's mark, [size] dp square. */
@Composable
fun LogoMark(size: Int, modifier: Modifier = Modifier) {
    Canvas(modifier.size(size.dp)) { SharedFunction(2)(this) }
}

/** Shows the radios that are off, refreshed while on screen. */
@Composable
fun SetupCard(activity: Activity) {
    // Read once on entry; the poll below keeps it current.
    val state = remember { mutableStateOf(WifiProber.read(activity)) }
    // Keyed on activity, so polling restarts for a new activity and stops when the card leaves
    // composition.
    LaunchedEffect(activity) { setupCardPoll(activity, state) }
    val radios = state.value
    // The card shows only while a required radio is off; polling goes on after it hides, so it
    // comes back if one is turned off.
    if (!radios.bluetooth || !radios.wifi || (radios.locationNeeded && !radios.location)) {
        // Kind 0 needs exactly this pairing: an Activity first and the MutableState<RadioState>
        // second.
        Card { CardBody(0, activity, state)() }
    }
}

@Composable
fun SetupCardRow(label: String, on: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // A tick for a radio that is on, a cross for one that is off.
        Text(if (on) "\u2713" else "\u2715", color = if (on) Ui.Good else Ui.Bad, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(label, color = Ui.Text, fontSize = 15.sp, modifier = Modifier.weight(1f).padding(horizontal = 10.dp))
        // Only radios that are off get a button.
        if (!on) GhostButton("Turn on", onClick = onClick)
    }
}

/** The files offered to the browser, two to a row; a tap takes one off. */
@Composable
fun FileTileGrid(shared: CopyOnWriteArrayList<Shared>, server: LocalServer, version: MutableIntState) {
    Column(Modifier.padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // toList takes a snapshot, so rows stay stable while the list changes; chunked(2) turns 5
        // files into rows of 2, 2 and 1.
        for (row in shared.toList().chunked(2)) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                for (file in row) {
                    // Only the last path segment is shown: "a/b/c.txt" appears as "c.txt".
                    TileComposable(fileEmoji(file.name) + " " + file.name.substringAfterLast('/'), sizeText(file.size), "Tap to remove", Modifier.weight(1f), ScreenAction(server, file, version, 1))()
                }
                // An empty weighted Box keeps a lone last tile at half width instead of stretching
                // it across the row.
                if (row.size == 1) Box(Modifier.weight(1f))
            }
        }
    }
}
