package com.obrafen.laga

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.google.android.ump.UserMessagingPlatform
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The app: the screen the model is on, with Back going up a screen. */
@Composable
fun Root(model: LagaViewModel, activity: Activity) {
    val engine = model.engine
    val stage by engine.stage.collectAsState()
    // The screen stays on while a transfer runs.
    DisposableEffect(stage) { KeepScreenOnEffect(activity, stage == Stage.Connected)(this) }
    BackHandler(model.screen != Screen.Splash && model.screen != Screen.Home) {
        when (model.screen) {
            Screen.Apps -> model.go(Screen.Pick)
            Screen.Link -> ClickAction(engine, 1, model)()
            else -> model.home()
        }
    }
    val onOpen: (String) -> Unit = remember(activity) { { link -> openLink(activity, link) } }
    when (model.screen) {
        Screen.Splash -> Splash(model)
        Screen.Home -> HomeOrLinkScreen(model, activity, onOpen, 1)()
        Screen.Pick -> PickScreen(model, activity)
        Screen.Apps -> AppsScreen(model)
        Screen.Link -> HomeOrLinkScreen(model, activity, onOpen, 0)()
        Screen.History -> HistoryScreen(model, activity)
        Screen.Share -> ScreenHost(model, activity, 2)()
        Screen.Browser -> ScreenHost(model, activity, 1)()
    }
}

private fun openLink(ctx: Context, link: String) {
    runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
}

@Composable
private fun Splash(model: LagaViewModel) {
    Box(Modifier.fillMaxSize().drawBehind { SharedFunction(7)(this) }) {
        Center {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CardComposable(112, Modifier)()
                Text("Laga Share", color = Ui.Text, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(top = 18.dp))
                BarProgress(model.progress, Modifier.padding(top = 24.dp).size(200.dp, 6.dp), 6.dp)
                Text(model.label, color = Ui.Muted, fontSize = 14.sp, modifier = Modifier.padding(top = 10.dp))
                model.blocked?.let { Text(it, color = Ui.Bad, fontSize = 15.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 16.dp)) }
            }
        }
    }
}

/** Asks for the permissions a step needs: the step waits in [pending] until the answer comes. */
@Composable
private fun rememberAskFirst(activity: Activity, message: MutableState<String?>): (() -> Unit) -> Unit {
    val pending = remember { mutableStateOf<(() -> Unit)?>(null) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        val step = pending.value
        pending.value = null
        if (result.values.all { it }) {
            message.value = null
            step?.invoke()
        } else {
            message.value = "Laga Share needs those permissions to find nearby phones."
        }
    }
    return remember(activity) { val ask = ScreenCallback(activity, launcher, pending, 0); { step -> ask(step) } }
}

@Composable
fun HomeScreen(model: LagaViewModel, activity: Activity, onOpen: (String) -> Unit) {
    val engine = model.engine
    val message = remember { mutableStateOf<String?>(null) }
    val askFirst = rememberAskFirst(activity, message)
    val note = remember { mutableStateOf(LagaApp.instance.getSharedPreferences("home", Context.MODE_PRIVATE).getBoolean("note", true)) }
    // Send opens the photo picker at once; the Pick screen behind it offers the other kinds.
    val pickPhotos = remember(activity) {
        InvokeWithPickCallback({ callback ->
            model.go(Screen.Pick)
            (activity as ComponentActivity).activityResultRegistry
                .register("send", ActivityResultContracts.PickMultipleVisualMedia(), callback)
                .launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        }, true, engine)
    }
    LazyColumn(Modifier.fillMaxSize().drawBehind { SharedFunction(7)(this) }, contentPadding = PaddingValues(vertical = 12.dp)) {
        item {
            Row(Modifier.padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                LogoMark(40)
                Text("Laga Share", color = Ui.Text, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(start = 12.dp))
            }
        }
        item { CardComposable(activity, 0, 0)() }
        item {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                BigActionComposable("Send", "Photos, videos, files and apps", "To a phone nearby", Ui.SendBrush as LinearGradient, Modifier, pickPhotos)()
                BigAction("Receive", "From a phone nearby", "You'll see a code to check on both phones", Ui.ReceiveBrush) {
                    askFirst { StartLink(engine, 0)(); model.go(Screen.Link) }
                }
                message.value?.let { Text(it, color = Ui.Bad, fontSize = 13.sp) }
            }
        }
        item {
            Row(Modifier.padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Tile("History", "Sent and received", null, Modifier.weight(1f)) { model.go(Screen.History) }
                Tile("Share the app", "To a phone without it", null, Modifier.weight(1f)) { model.go(Screen.Share) }
                Tile("Computer", "In its browser", null, Modifier.weight(1f)) { model.go(Screen.Browser) }
            }
        }
        item(content = ScreenSlots.spacedAdCard)
        item { WrappedContent(Modifier.padding(vertical = 8.dp), 0)() }
        if (Ads.rewardedReady && Ads.visible) {
            item {
                TextButton(onClick = { watchVideo(activity) }, modifier = Modifier.padding(horizontal = 12.dp)) { ScreenSlots.watchVideoLabel() }
            }
        }
        if (Ads.privacyOptionsRequired) {
            item {
                TextButton(onClick = { UserMessagingPlatform.showPrivacyOptionsForm(activity, PrivacyFormDismissedListener()) }, modifier = Modifier.padding(horizontal = 12.dp)) {
                    ScreenSlots.privacySettingsLabel()
                }
            }
        }
        item {
            TextButton(onClick = { onOpen(activity.getString(R.string.privacy_policy_url)) }, modifier = Modifier.padding(horizontal = 12.dp)) {
                ScreenSlots.privacyPolicyLabel()
            }
        }
        if (note.value) {
            item {
                Column {
                    ScreenSlots.privacyNote()
                    TextButton(onClick = FlagAction(note, 2), modifier = Modifier.padding(horizontal = 12.dp)) { Text("Got it") }
                }
            }
        }
    }
}

/** Plays the rewarded video; its reward hides ads for an hour, kept across restarts. */
private fun watchVideo(activity: Activity) {
    val ad = Ads.rewarded ?: return
    ad.fullScreenContentCallback = AdFreeHourCallback(activity) { ok ->
        if (!ok) Toast.makeText(activity, "The video couldn't play. Try again later.", Toast.LENGTH_SHORT).show()
    }
    ad.show(activity) {
        Ads.adFreeUntil = System.currentTimeMillis() + 3_600_000L
        Ads.prefs.edit().putLong("adFreeUntil", Ads.adFreeUntil).apply()
    }
}

/** Keeps a Home screen flag, here whether the privacy note shows, across restarts. */
fun setHomeScreenFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
    LagaApp.instance.getSharedPreferences("home", Context.MODE_PRIVATE).edit().putBoolean("note", value).apply()
}

@Composable
fun LinkScreen(model: LagaViewModel, activity: Activity, onOpen: (String) -> Unit) {
    val engine = model.engine
    val stage by engine.stage.collectAsState()
    val role by engine.role.collectAsState()
    val peers by engine.peers.collectAsState()
    val confirm by engine.confirm.collectAsState()
    val items by engine.items.collectAsState()
    val peerName by engine.peerName.collectAsState()
    val message = remember { mutableStateOf<String?>(null) }
    val askFirst = rememberAskFirst(activity, message)
    val cancel = remember(engine) { ClickAction(engine, 1, model) }
    BackBar(if (role == Role.Receive) "Receive" else "Send", cancel) {
        when (stage) {
            Stage.Idle -> Center {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(message.value ?: "Laga Share needs the permissions to find nearby phones.", color = Ui.Muted, textAlign = TextAlign.Center)
                    GhostButton("Try again", Modifier.padding(top = 16.dp)) { ClickAction({ step: () -> Unit -> askFirst(step) }, engine)() }
                }
            }
            Stage.Searching -> if (role == Role.Receive) Waiting(engine.myName) else LazyColumn(contentPadding = PaddingValues(vertical = 8.dp)) {
                item { CardComposable(activity, 0, 1)() }
                item { Text("Nearby phones", color = Ui.Muted, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) }
                if (peers.isEmpty()) item { Text("Looking\u2026 Open Laga Share on the other phone and tap Receive.", color = Ui.Muted, modifier = Modifier.padding(20.dp)) }
                items(peers, key = { it.id }) { peer -> Card(onClick = ClickAction(engine, 0, peer)) { PeerRow(peer)() } }
            }
            Stage.Connecting -> {
                val name = remember(peerName) { mutableStateOf(peerName) }
                // The Cancel button empties the name: the link is dropped then.
                if (name.value.isEmpty()) LaunchedEffect(Unit) { cancel() }
                Center {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        LinkScreenSlot(name, 0)()
                        LinkScreenSlot(name, 1)()
                    }
                }
            }
            Stage.Confirm -> confirm?.let { ConfirmStep(it, engine, cancel) }
            else -> TransferViewComposable(
                model, activity, role == Role.Send, peerName.ifEmpty { null }, items, items.sumOf { it.size },
                items.count { it.state == ItemState.Failed }, stage != Stage.Connected,
            )()
        }
    }
}

/** The receiver's wait: rings going out from the middle, with the name the sender sees. */
@Composable
private fun Waiting(name: String) {
    val transition = rememberInfiniteTransition(label = "rings")
    val rings = (0..2).map { i ->
        transition.animateFloat(0f, 1f, infiniteRepeatable(tween(2400, easing = LinearEasing), RepeatMode.Restart, StartOffset(i * 800)), label = "ring$i")
    }
    Center {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.size(220.dp), contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) { ScreenCallback(rings[0], rings[1], rings[2], 2)(this) }
                LogoMark(64)
            }
            Text("Waiting to be found", color = Ui.Text, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 16.dp))
            Text("The other phone sees this one as \u201C$name\u201D.", color = Ui.Muted, fontSize = 14.sp, textAlign = TextAlign.Center)
        }
    }
}

@Composable
private fun ConfirmStep(confirm: Confirm, engine: Engine, cancel: () -> Unit) {
    Center {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Link with ${confirm.peerName}?", color = Ui.Text, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text("Check that both phones show this code.", color = Ui.Muted, fontSize = 14.sp, modifier = Modifier.padding(top = 4.dp))
            Text(confirm.digits, color = Ui.Blue, fontSize = 52.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 10.sp, modifier = Modifier.padding(vertical = 20.dp))
            GlowButton("Accept", Modifier.fillMaxWidth(), onClick = EngineTask(engine, 0))
            GhostButton("Refuse", Modifier.fillMaxWidth().padding(top = 10.dp)) {
                engine.peerId?.let { engine.client.rejectConnection(it) }
                cancel()
            }
        }
    }
}

/** A transfer: its summary, one row per file, and when it has ended, what can be done next. */
@Composable
fun TransferView(model: LagaViewModel, activity: Activity, sending: Boolean, label: String?, items: List<Item>, total: Long, failed: Int, ended: Boolean) {
    val engine = model.engine
    val speed by engine.speed.collectAsState()
    val stage by engine.stage.collectAsState()
    val error by engine.error.collectAsState()
    val done = items.sumOf { it.done }
    val title = when {
        stage == Stage.Failed -> error ?: "Failed"
        stage == Stage.Done -> "Done"
        else -> (if (sending) "Sending to " else "Receiving from ") + (label ?: "the other phone")
    }
    val left = if (speed > 0) (total - done).coerceAtLeast(0) / speed else 0L
    Column(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(vertical = 8.dp),
            content = TransferListContent(items.map { SharedFunction(9)(it).toString() }, if (total > 0) done.toFloat() / total else 0f, done, total, sending, title, ended, speed, left, items.count { it.state == ItemState.Done }))
        if (ended) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                if (sending && failed > 0) GhostButton("Send the failed ones again", Modifier.fillMaxWidth(), onClick = EngineTask(engine, 1))
                GlowButton("Finish", Modifier.fillMaxWidth(), onClick = ScreenAction(activity, engine, model, 0))
            }
        }
    }
}

/** The top of a transfer: the ring with the share done, the speed and what is left. */
@Composable
fun TransferViewItem(progress: Float, done: Long, total: Long, sending: Boolean, title: String, ended: Boolean, speed: Long, secondsLeft: Long, files: Int) {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = Ui.Text, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        RingProgress(progress, "${(progress * 100).toInt()}%", "${sizeText(done)} of ${sizeText(total)}", Modifier.padding(top = 16.dp))
        val detail = when {
            ended -> "$files file" + (if (files == 1) "" else "s") + if (sending) " sent" else " received"
            speed > 0 -> "${sizeText(speed)}/s \u00B7 ${secondsLeft}s left"
            else -> if (sending) "Starting\u2026" else "Waiting for the files\u2026"
        }
        Text(detail, color = Ui.Muted, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
    }
}

@Composable
fun ListHeader(@StringRes title: Int) {
    Text(stringResource(title), color = Ui.Muted, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
}

/** One file of the current transfer, found by its id. */
@Composable
fun ListRow(id: String) {
    val items by Engine.instance.items.collectAsState()
    items.firstOrNull { it.id.toString() == id }?.let { Card { ItemRow(it)() } }
}

@Composable
fun PickScreen(model: LagaViewModel, activity: Activity) {
    val engine = model.engine
    val picked by engine.picked.collectAsState()
    val scope = rememberCoroutineScope()
    val media = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(), PickHandler(model, 0))
    val docs = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), PickHandler(model, 1))
    val folder = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) scope.launch { pickFolder(model, uri) }
    }
    val message = remember { mutableStateOf<String?>(null) }
    val askFirst = rememberAskFirst(activity, message)
    BackBar("Pick what to send", model::home) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Tile("Photos & videos", "Gallery", null, Modifier.weight(1f), PickerLaunch(media, 0))
                Tile("Files", "Any kind", null, Modifier.weight(1f), PickerLaunch(docs, 2))
                Tile("Folder", "All inside", null, Modifier.weight(1f), PickerLaunch(folder, 4))
                Tile("Apps", "Installed", null, Modifier.weight(1f)) { model.go(Screen.Apps) }
            }
            LazyColumn(Modifier.weight(1f)) {
                if (picked.isEmpty()) item { Text("Nothing picked yet.", color = Ui.Muted, modifier = Modifier.padding(20.dp)) }
                else item { Text("${picked.size} picked \u00B7 ${sizeText(picked.sumOf { it.size })}", color = Ui.Muted, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp)) }
                items(picked, key = { SharedFunction(8)(it)!! }) { file -> Card { CardBody(2, file, model)() } }
                item(content = ScreenSlots.listAdCard)
            }
            message.value?.let { Text(it, color = Ui.Bad, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp)) }
            GlowButton("Send", Modifier.fillMaxWidth().padding(16.dp), Ui.SendBrush, picked.isNotEmpty()) {
                ClickAction({ step: () -> Unit -> askFirst { step(); model.go(Screen.Link) } }, engine)()
            }
        }
    }
}

@Composable
fun AppsScreen(model: LagaViewModel) {
    val rows = remember { mutableStateListOf<AppRow>() }
    val chosen = remember { mutableStateListOf<String>() }
    LaunchedEffect(Unit) { rows.addAll(withContext(Dispatchers.IO) { installedApps(model.app) }) }
    val request: ((String) -> Uri?) -> Unit = { add ->
        chosen.forEach { add(it) }
        model.go(Screen.Pick)
    }
    BackBar("Apps", { model.go(Screen.Pick) }) {
        Column(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp)) {
                item(content = AppsSlots.pickAppsHint)
                items(rows, key = { SharedFunction(1)(it)!! }) { row ->
                    val pkg = row.pkg!!
                    val toggle = { if (pkg in chosen) chosen.remove(pkg) else chosen.add(pkg) }
                    Row(Modifier.fillMaxWidth().clickable { toggle() }.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                        row.icon?.let { Image(it, null, Modifier.size(40.dp)) }
                        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                            Text(row.label, color = Ui.Text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                            Text(pkg + " \u00B7 " + sizeText(row.size) + if (row.split) " \u00B7 split" else "", color = Ui.Muted, fontSize = 12.sp)
                        }
                        Checkbox(pkg in chosen, { toggle() })
                    }
                }
            }
            GlowButton("Add ${chosen.size} app" + if (chosen.size == 1) "" else "s", Modifier.fillMaxWidth().padding(16.dp), Ui.SendBrush, chosen.isNotEmpty(), AddAppsAction(request, model, 0))
        }
    }
}

/** The apps a person installed, by name; a split app is sent as its base APK. */
private fun installedApps(ctx: Context): List<AppRow> {
    val pm = ctx.packageManager
    return pm.getInstalledApplications(0)
        .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != ctx.packageName && it.sourceDir != null }
        .map { info ->
            val apk = File(info.sourceDir)
            val icon = runCatching { pm.getApplicationIcon(info).toBitmap(96, 96).asImageBitmap() }.getOrNull()
            AppRow(pm.getApplicationLabel(info).toString(), info.packageName, apk, apk.length(), !info.splitSourceDirs.isNullOrEmpty(), icon)
        }
        .sortedBy { it.label.lowercase() }
}

@Composable
fun HistoryScreen(model: LagaViewModel, activity: Activity) {
    val asking = remember { mutableStateOf(false) }
    BackBar("History", model::home) {
        Column(Modifier.fillMaxSize()) {
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(vertical = 4.dp)) {
                if (model.records.isEmpty()) item { Text("Nothing sent or received yet.", color = Ui.Muted, modifier = Modifier.padding(20.dp)) }
                items(model.records) { record -> Card(onClick = { openRecord(activity, record) }) { FileRow(record)() } }
                item(content = ScreenSlots.listAdCard)
            }
            Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                GhostButton("Open Downloads", Modifier.weight(1f), onClick = SettingsAction(activity, 0))
                GhostButton("Clear", Modifier.weight(1f), model.records.isNotEmpty(), onClick = FlagAction(asking, 3))
            }
        }
    }
    if (asking.value) {
        AlertDialog(
            onDismissRequest = FlagAction(asking, 0),
            confirmButton = { TextButton(onClick = ClickAction(model, 3, asking), content = ScreenSlots.clearButtonLabel) },
            dismissButton = { TextButton(onClick = FlagAction(asking, 4), content = ScreenSlots.cancelButtonLabel) },
            title = ScreenSlots.clearHistoryTitle,
            text = ScreenSlots.clearHistoryText,
        )
    }
}
