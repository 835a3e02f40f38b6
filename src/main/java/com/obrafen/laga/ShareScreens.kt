package com.obrafen.laga

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Share the app: by Bluetooth, over Wi-Fi from this phone's server, or over a hotspot it makes. */
@Composable
fun ShareScreen(model: LagaViewModel, activity: Activity) {
    val server = remember { LocalServer(activity) }
    val running = remember { mutableStateOf(false) }
    // ip starts from AppShare.localIp() and pollLocalIp keeps it current; while it is empty, url
    // stays null and no link is offered.
    val ip = remember { mutableStateOf(AppShare.localIp()) }
    val web = remember { mutableStateOf<String?>(null) }
    val ssid = remember { mutableStateOf("") }
    val hotspot = remember { mutableStateOf<AppShare.Hotspot?>(null) }
    val starting = remember { mutableStateOf(false) }
    val hotspotError = remember { mutableStateOf<String?>(null) }
    val perms = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        HotspotPermissionResult(activity, starting, web, hotspotError, hotspotError, HotspotStateUpdate(starting, hotspot, ssid, ip, 0)),
    )
    // Leaving the screen stops the server and the hotspot.
    DisposableEffect(server) {
        // running holds whatever start() returns, and url is only built while it is true, so a
        // server that failed to start never shows a link.
        running.value = server.start()
        // The value returned here runs when the screen leaves, stopping the server and any hotspot
        // it holds.
        ShareScreenDisposeEffect(server, 0, hotspot)
    }
    LaunchedEffect(server) { pollLocalIp(ip) }
    // While a hotspot runs, the other phone finds this one at its address on it.
    val address = (if (hotspot.value != null) web.value else null) ?: ip.value
    // The port is known once the server runs.
    val url = if (address.isEmpty() || !running.value) null else "http://$address:${server.port}"
    BackBar("Share the app", model::home) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 6.dp)) {
            Card(content = ShareScreenContent(activity))
            Card { ShareScreenContent(0, url, server, running)() }
            Card { ShareScreenHotspotContent(activity, perms, hotspot, starting, hotspotError, web)() }
        }
    }
}

/** Asks for the hotspot's permissions; once they are held, HotspotPermissionResult starts it. */
fun startHotspot(
    ctx: Context,
    perms: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    error: MutableState<String?>,
    starting: MutableState<Boolean>,
    hotspot: MutableState<AppShare.Hotspot?>,
    ip: MutableState<String?>,
) {
    // A message from an earlier try is cleared first so it does not stay on screen while the new
    // request runs.
    error.value = null
    // With nothing missing the launcher answers at once, as if all were granted.
    perms.launch(missing(ctx).toTypedArray())
}

fun stopHotspot(hs: AppShare.Hotspot, state: MutableState<AppShare.Hotspot?>) = ClickAction(hs, 4, state)()

/** To and from a computer: the browser logs in with the PIN, downloads what is offered and sends files here. */
@Composable
fun BrowserScreen(model: LagaViewModel, activity: Activity) {
    val server = remember { LocalServer(activity, browser = true) }
    val running = remember { mutableStateOf(false) }
    val changes = remember { mutableIntStateOf(0) }
    val version = remember { mutableIntStateOf(0) }
    // Ids start at 1 and only ever increase, so each picked file keeps a distinct id for as long
    // as this screen's state lives.
    val nextId = remember { mutableIntStateOf(1) }
    val ip = remember { mutableStateOf(AppShare.localIp()) }
    DisposableEffect(server) { ScreenCallback(server, running, changes)(this) as DisposableEffectResult }
    LaunchedEffect(server) { LocalIpPoller(ip).run(this) }
    val media = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        BrowserServerAction(activity, server, version, nextId, 1)(uris.map(Uri::toString))
    }
    val docs = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        BrowserServerAction(activity, server, version, nextId, 2)(uris.map(Uri::toString))
    }
    // No url is offered until an address is known and the server is running.
    val url = if (ip.value.isEmpty() || !running.value) null else "http://${ip.value}:${server.port}"
    BackBar("To a computer", model::home) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 6.dp)) {
            Card { ShareScreenContent(1, url, server, running)() }
            Card { BrowserScreenContent(media, docs, version, server.shared, server) }
            Card {
                // Read so that each file the browser sends shows at once.
                changes.intValue
                Column(Modifier.padding(16.dp)) { CardBody(1, server.received, activity)() }
            }
        }
    }
}

/** Offers the picked files to the browser, each under the next id. */
fun browserScreenAdd(ctx: Context, server: LocalServer, version: MutableIntState, nextId: MutableIntState, uris: List<String>) {
    for (text in uris) {
        val uri = Uri.parse(text)
        // The name falls back to the uri's last path segment, then to "file", when the provider
        // gives none.
        var name = uri.lastPathSegment ?: "file"
        var size = -1L
        // A failed query or open is swallowed, leaving the fallback name and an unknown size that
        // becomes 0.
        runCatching {
            ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    c.getString(0)?.let { name = it }
                    // A null SIZE column leaves size at -1, so the file descriptor's statSize is
                    // tried next.
                    if (!c.isNull(1)) size = c.getLong(1)
                }
            }
            // A null descriptor counts as size 0.
            if (size < 0) size = ctx.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
        }
        // coerceAtLeast(0) turns any size still unknown, or a negative statSize, into 0.
        server.shared.add(Shared(nextId.intValue++, name, size.coerceAtLeast(0), uri))
    }
    // version is bumped once per batch, even for an empty pick.
    version.intValue++
}
