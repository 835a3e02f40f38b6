/*
 * Runs a phone-to-phone file transfer over Nearby Connections: the receiver advertises, the sender
 * discovers, and when a link is initiated both sides get a four-digit code to compare. Once
 * connected, the sender announces a count, then sends each picked file as a JSON message
 * describing it, followed by the file payload. The receiver saves each file and adds it to
 * history. All live state sits in MutableStateFlows exposed read-only, and list updates use
 * compareAndSet retry loops so a concurrent writer's change is not lost. startReceiving or
 * startSending begins a session; the callbacks then move the stage from Searching through Confirm
 * and Connected to Done or Failed, and checkDone decides when a transfer has ended.
 */
package com.obrafen.laga

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.BandwidthInfo
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionResolution
import com.google.android.gms.nearby.connection.ConnectionsClient
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo
import com.google.android.gms.nearby.connection.DiscoveryOptions
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.nearby.connection.PayloadCallback
import com.google.android.gms.nearby.connection.PayloadTransferUpdate
import com.google.android.gms.nearby.connection.Strategy
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors

import java.util.HashMap
import java.util.HashSet
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.json.JSONObject

/** Transfer engine: one process-wide instance owning the Nearby client and the live state. */
class Engine(private val app: LagaApp) {

    companion object {
        /** Both phones advertise and discover under this service id. */
        const val SERVICE_ID = "com.obrafen.lagashare"

        /**
         * Created on first access from LagaApp.instance; lazy's default synchronized mode hands
         * every caller the same Engine.
         */
        val instance: Engine by lazy { Engine(LagaApp.instance) }
    }

    /**
     * Bound to the application context; every start, stop, send and cancel call in this class goes
     * through it.
     */
    val client: ConnectionsClient = Nearby.getConnectionsClient(app)
    /**
     * Launches run on the main thread, and start immediately when already on it; SupervisorJob
     * keeps one failed launch, such as a receiver save, from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val history: History = History(app)

    private val _role = MutableStateFlow(Role.None)
    val role = _role.asStateFlow()

    /**
     * Current step of the session; checkDone, onDisconnected and the sender's wait loop all read
     * it to tell whether the link still counts as live.
     */
    val _stage = MutableStateFlow(Stage.Idle)
    val stage = _stage.asStateFlow()

    private val _peers = MutableStateFlow<List<Peer>>(emptyList())
    val peers = _peers.asStateFlow()

    private val _confirm = MutableStateFlow<Confirm?>(null)
    val confirm = _confirm.asStateFlow()

    /**
     * One entry per file. Ids are Nearby payload ids, except for files the sender couldn't open,
     * which get negative ids.
     */
    val _items = MutableStateFlow<List<Item>>(emptyList())
    val items = _items.asStateFlow()

    /**
     * Smoothed transfer rate in bytes per second, updated by progress and set to zero when a
     * transfer completes.
     */
    private val _speed = MutableStateFlow(0L)
    val speed = _speed.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    val _peerName = MutableStateFlow("")
    val peerName = _peerName.asStateFlow()

    /**
     * Files queued for sending; pick and pickFolder append to it, deduplicated by uri, and
     * resetState leaves it alone, so a selection survives a new session.
     */
    val _picked = MutableStateFlow<List<Picked>>(emptyList())
    val picked = _picked.asStateFlow()

    /** Link quality reported by onBandwidthChanged; 0 until a report arrives. */
    private val _quality = MutableStateFlow(0)
    val quality = _quality.asStateFlow()

    /** Sender: set once the link reached high quality or the wait for it ran out. */
    private val _ready = MutableStateFlow(false)
    val ready = _ready.asStateFlow()

    /**
     * Endpoint of the current link, set when a connection is initiated.
     */
    var peerId: String? = null

    /** Receiver: number of files announced by the sender; the transfer isn't done before that many items exist. */
    var expected = 0

    /**
     * Receiver: file payloads by payload id, kept from arrival until the copy to storage has
     * ended.
     */
    private val incoming = HashMap<Long, Payload>()

    /** Payload ids we've started but not yet seen Success/Failure for — canceled explicitly on abort. */
    private val activePayloads = HashSet<Long>()

    /**
     * Done-byte total and time of the last speed sample; a zero lastTick means no sample has been
     * taken yet.
     */
    private var lastBytes = 0L
    private var lastTick = 0L

    /**
     * Name other phones see while this phone advertises: Build.MODEL cut to 30 characters, or
     * Phone when the model is null.
     */
    val myName: String = (Build.MODEL ?: "Phone").take(30)

    // ─── Advertising (receiver) ──────────────────────────────────────────────

    fun startReceiving() {
        // Any earlier advertising, discovery or link is ended before state is cleared, so the new
        // session doesn't start on top of an old one.
        stopAll()
        resetState()
        _role.value = Role.Receive
        _stage.value = Stage.Searching
        // Both sides use P2P_POINT_TO_POINT under SERVICE_ID, which allows one advertiser to link
        // with one discoverer.
        val options = AdvertisingOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build()
        // A failed start reaches fail on the main thread, which picks a message from the status
        // code and moves the stage to Failed.
        client.startAdvertising(myName, SERVICE_ID, connection, options).addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { e -> this.fail(e) })
    }

    // ─── Discovery (sender) ──────────────────────────────────────────────────

    fun startSending() {
        stopAll()
        resetState()
        _role.value = Role.Send
        _stage.value = Stage.Searching
        val options = DiscoveryOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build()
        // Failures take the same route as in startReceiving.
        client.startDiscovery(SERVICE_ID, discovery, options).addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { e -> this.fail(e) })
    }

    /**
     * Keeps _peers in step with endpoints seen under SERVICE_ID; a found endpoint goes to the
     * front of the list and replaces any entry with the same id.
     */
    private val discovery = object : EndpointDiscoveryCallback() {
        override fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo) {
            if (info.serviceId == SERVICE_ID) {
                while (true) {
                    val old = _peers.value
                    val newList = listOf(Peer(endpointId, info.endpointName)) + old.filter { e -> e.id != endpointId }
                    // Retries until no other writer changed the list between the read and the
                    // write; e.g. finding B and then A gives [A, B], and finding B again gives [B,
                    // A].
                    if (_peers.compareAndSet(old, newList)) break
                }
            }
        }

        override fun onEndpointLost(endpointId: String) {
            while (true) {
                val old = _peers.value
                if (_peers.compareAndSet(old, old.filter { e -> e.id != endpointId })) break
            }
        }
    }

    // ─── Connection lifecycle ────────────────────────────────────────────────

    val connection = object : ConnectionLifecycleCallback() {
        // Runs on both sides when a link is requested: it records the peer, publishes the code to
        // confirm and switches to the Confirm stage.
        override fun onConnectionInitiated(endpointId: String, info: ConnectionInfo) {
            peerId = endpointId
            val peerName = info.endpointName
            _peerName.value = peerName
            // Both ends hash the same connection token, so both phones show the same code.
            val code = pairingCode(info.rawAuthenticationToken)
            _confirm.value = Confirm(peerName, code)
            _stage.value = Stage.Confirm
            // Stop looking for more phones now that one has been found.
            runCatching { client.stopDiscovery() }
        }

        // On success, stops searching on both sides, starts the foreground service and, on the
        // sender only, begins the send; on failure, ends the session.
        override fun onConnectionResult(endpointId: String, resolution: ConnectionResolution) {
            val status = resolution.status
            if (status.isSuccess) {
                _confirm.value = null
                _stage.value = Stage.Connected
                runCatching { client.stopDiscovery() }
                runCatching { client.stopAdvertising() }
                runCatching {
                    // runCatching keeps a refused service start from aborting the rest of the
                    // setup.
                    ContextCompat.startForegroundService(app, Intent(app, TransferService::class.java))
                }
                // Sender waits up to 7 s for a high-quality link before pushing any bytes.
                _quality.value = 0
                // Only the sender's loop below sets this back to true; on a receiver it stays
                // false.
                _ready.value = false
                if (_role.value == Role.Send) {
                    scope.launch {
                        var waited = 0
                        // Polls every 150 ms and ends once quality reaches 3 or more, after 47
                        // rounds (waited 7050), or when the stage leaves Connected, e.g. after
                        // cancel or disconnect.
                        while (_quality.value < 3 && waited < 7000 && _stage.value == Stage.Connected) {
                            delay(150); waited += 150
                        }
                        _ready.value = true
                        // _ready is already true even when the link is gone; only the sending
                        // below is skipped.
                        if (_stage.value != Stage.Connected) return@launch
                        // Files picked after this point are not part of this transfer.
                        val queued = _picked.value
                        // Every file is opened first, so the count says how many will really come.
                        val opened = queued.map { f -> f to runCatching { app.contentResolver.openFileDescriptor(f.uri, "r") }.getOrNull() }
                        // count covers only files that opened, while bytes sums every picked size;
                        // e.g. with 3 picked and 1 unreadable, count is 2.
                        val hello = JSONObject().put("t", "hello").put("count", opened.count { it.second != null })
                            .put("bytes", queued.sumOf { it.size }).toString()
                        // The order is: hello first, then for each file its metadata message
                        // followed by its file payload.
                        client.sendPayload(endpointId, Payload.fromBytes(hello.toByteArray(Charsets.UTF_8)))
                        val snapshot = ArrayList<Item>()
                        opened.forEach { (f, fd) ->
                            if (fd == null) {
                                // The failed item's id is the negated position in the list; e.g.
                                // if the first file opens and the second doesn't, the second gets
                                // id -2.
                                snapshot.add(Item(-(snapshot.size + 1L), f.name, f.size, true, 0, ItemState.Failed, null)); return@forEach
                            }
                            val p = Payload.fromFile(fd)
                            // The source uri is kept so that the sender's history record can point
                            // to the file.
                            snapshot.add(Item(p.id, f.name, f.size, true, 0, ItemState.Queued, f.uri.toString()))
                            val meta = JSONObject().put("t", "file").put("id", p.id).put("name", f.name).put("size", f.size).toString()
                            // Sent before the file so the receiver can usually name the item at
                            // once; the receiver also handles the two arriving in the other order.
                            client.sendPayload(endpointId, Payload.fromBytes(meta.toByteArray(Charsets.UTF_8)))
                            client.sendPayload(endpointId, p)
                            // Tracked so that cancel can call cancelPayload on it until a success
                            // or failure update removes it.
                            activePayloads.add(p.id)
                        }
                        // The list is published once, after every payload has been handed to the
                        // client.
                        _items.value = snapshot
                        // Nothing could be opened (or nothing was picked): no payload callback will ever
                        // arrive, so report it instead of waiting.
                        if (snapshot.isEmpty() || snapshot.all { item -> item.state == ItemState.Failed }) {
                            _error.value = "Those files couldn't be opened."
                            _stage.value = Stage.Failed
                        }
                    }
                }
            } else {
                // Status code 8004 gets its own message; any other unsuccessful result gets the
                // generic one.
                _error.value = if (status.statusCode == 8004)
                    "The other phone said no." else "Couldn't connect. Try again."
                _stage.value = Stage.Failed
                // The session is torn down and the foreground service stopped; stopAll's
                // runCatching wrappers keep this from throwing.
                stopAll(); TransferService.stop(app)
            }
        }

        // Acts only while Connected; a disconnect in Done, Failed, Idle or a search stage changes
        // nothing.
        override fun onDisconnected(endpointId: String) {
            if (_stage.value == Stage.Connected) {
                val snapshot = _items.value
                // A received file is still being written to storage: let that save finish.
                if (snapshot.any { item -> item.state == ItemState.Saving }) return
                // Nothing in flight anymore: let checkDone() settle the transfer, since the last
                // file may have finished right before the link dropped.
                if (snapshot.isNotEmpty() && snapshot.none { item ->
                        item.state == ItemState.Queued || item.state == ItemState.Active
                    }
                ) {
                    checkDone()
                    return
                }
                // Reached when the list is empty or some item is still Queued or Active.
                _error.value = "The other phone disconnected."
                _stage.value = Stage.Failed
                TransferService.stop(app)
            }
        }

        override fun onBandwidthChanged(endpointId: String, quality: BandwidthInfo) {
            // Feeds the sender's wait loop in onConnectionResult; resetState and each new
            // connection set it back to 0.
            _quality.value = quality.quality
        }
    }

    // ─── Payload callbacks ───────────────────────────────────────────────────

    val payloads = object : PayloadCallback() {
        override fun onPayloadReceived(endpointId: String, payload: Payload) {
            // Anything without bytes is treated as a file payload.
            val bytes = payload.asBytes()
            if (bytes == null) {
                // A file payload is kept until its transfer succeeds; the message naming it may
                // still be on its way, so its item starts under a plain name.
                incoming[payload.id] = payload
                // If the metadata message came first, its item already exists and keeps its name.
                if (_items.value.none { it.id == payload.id }) {
                    // The size comes from the payload's file, or 0 if it has none.
                    _items.update { it + Item(payload.id, "file", payload.asFile()?.size ?: 0, false, 0, ItemState.Queued, null) }
                }
                return
            }
            // Bytes that don't parse as JSON are dropped.
            val message = runCatching { JSONObject(String(bytes, Charsets.UTF_8)) }.getOrNull() ?: return
            // hello sets how many items checkDone waits for; file adds or renames an item; any
            // other type is ignored.
            when (message.optString("t")) {
                "hello" -> expected = message.optInt("count")
                "file" -> {
                    val id = message.getLong("id")
                    val name = message.optString("name", "file")
                    val size = message.optLong("size")
                    // The file payload came first: RenameItem sets the real name and a positive
                    // size, and keeps state and progress.
                    if (_items.value.any { it.id == id }) setItem(id, RenameItem(name, size))
                    else _items.update { it + Item(id, name, size, false, 0, ItemState.Queued, null) }
                }
            }
        }

        // Status 3 is handled as progress, 1 as completion, and 2 and 4 as failure; any other
        // status is ignored.
        override fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate) {
            when (update.status) {
                3 -> progress(update.payloadId, update.bytesTransferred, update.totalBytes)
                1 -> {
                    // Marks every byte as done, so speed and the notification count the whole
                    // file.
                    progress(update.payloadId, update.totalBytes, update.totalBytes)
                    activePayloads.remove(update.payloadId)
                    if (_role.value == Role.Receive) {
                        val id = update.payloadId
                        // The JSON byte payloads also report success; they have no entry in
                        // incoming and stop here.
                        val pay = incoming[id] ?: return
                        val item = _items.value.firstOrNull { it.id == id } ?: return
                        // Saving keeps onDisconnected and checkDone from ending the transfer while
                        // the copy runs.
                        setItem(id) { it.copy(state = ItemState.Saving) }
                        scope.launch {
                            // The copy runs on the IO pool; an exception or a null result gives
                            // null, and the item becomes Failed.
                            val file = withContext(Dispatchers.IO) { runCatching { copyToDownloads(item.name, pay) }.getOrNull() }
                            // The payload is dropped whether or not the copy worked.
                            incoming.remove(id)
                            if (file != null) {
                                setItem(id) { it.copy(state = ItemState.Done, uri = file.toString()) }
                                // The history record is built from the item's name and size, the
                                // current peer name, and the saved file's uri.
                                history.add(Record(item.name, item.size, System.currentTimeMillis(), false, _peerName.value, file.toString()))
                            } else setItem(id) { it.copy(state = ItemState.Failed) }
                            checkDone()
                        }
                    } else {
                        // Sender: success needs no local work. An update for a message payload
                        // matches no item and changes nothing.
                        setItem(update.payloadId) { it.copy(state = ItemState.Done) }
                        _items.value.firstOrNull { it.id == update.payloadId }?.let {
                            history.add(Record(it.name, it.size, System.currentTimeMillis(), true, _peerName.value, it.uri))
                        }
                        checkDone()
                    }
                }
                2, 4 -> {
                    // The payload is no longer tracked for cancel, and its item becomes Failed;
                    // checkDone then counts it as finished.
                    activePayloads.remove(update.payloadId)
                    setItem(update.payloadId) { it.copy(state = ItemState.Failed) }
                    checkDone()
                }
            }
        }
    }

    /**
     * Ends the transfer once the list has at least one item, none is Queued, Active or Saving,
     * and, on a receiver, there are at least as many items as expected; e.g. if hello gave 3 and
     * two items are Done, it waits for the third.
     */
    private fun checkDone() {
        val snapshot = _items.value
        val terminal = snapshot.isNotEmpty() && snapshot.none {
            it.state == ItemState.Queued || it.state == ItemState.Active || it.state == ItemState.Saving
        }
        val complete = if (_role.value == Role.Receive) terminal && snapshot.size >= expected else terminal
        if (!complete) return
        // Only a transfer that is actually connected can finish.
        if (_stage.value != Stage.Connected) return
        // The stage becomes Done, the speed is reset and the foreground service stopped; endpoints
        // are dropped later, in the launch below.
        _stage.value = Stage.Done; _speed.value = 0; TransferService.stop(app)
        // The stage is already Done here, so the disconnect caused by dropping endpoints hits the
        // Connected check in onDisconnected and is ignored. A Receive or Send started meanwhile
        // has left Done, and its search is left alone.
        scope.launch { delay(2500); if (_stage.value == Stage.Done) runCatching { client.stopAllEndpoints() } }
    }

    /**
     * Returns null for a payload without a file; otherwise streams the file's descriptor into save
     * and returns its result.
     */
    private fun copyToDownloads(name: String, pay: Payload): Uri? {
        val file = pay.asFile() ?: return null
        val src = file.asParcelFileDescriptor()
        Preconditions.checkNotNull(src, "ParcelFileDescriptor is not available to the File")
        // use closes both the stream and the descriptor, even if save throws.
        return src!!.use { ParcelFileDescriptor.AutoCloseInputStream(it).use { stream -> save(app, name, stream) } }
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    /** Four-digit code derived from the connection's token bytes. */
    private fun pairingCode(token: ByteArray): String {
        // A rolling hash modulo 9973; e.g. bytes [1, 2]: sum 1 with weight 31, then 2*31+1 = 63,
        // giving "0063". Bytes are signed, so sum can be negative, and abs keeps it within 0 to
        // 9972.
        var weight = 1
        var sum = 0
        for (b in token) {
            val next = b * weight + sum
            weight = weight * 31 % 9973
            sum = next % 9973
        }
        return String.format(Locale.US, "%04d", Math.abs(sum))
    }

    private fun progress(id: Long, done: Long, total: Long) {
        // Uses the reported total as the size when positive, and never moves a Done item back to
        // Active.
        setItem(id) { it.copy(size = if (total > 0) total else it.size, done = done,
            state = if (it.state == ItemState.Done) ItemState.Done else ItemState.Active) }
        val now = System.currentTimeMillis()
        // The first call only sets the baseline for the speed.
        if (lastTick == 0L) { lastTick = now; lastBytes = _items.value.sumOf { it.done }; return }
        if (now - lastTick >= 700) {
            val sum = _items.value.sumOf { it.done }
            // Bytes gained since the last sample, scaled to one second; e.g. 1,400,000 bytes in
            // 700 ms gives 2,000,000.
            val instant = ((sum - lastBytes) * 1000 / (now - lastTick)).coerceAtLeast(0)
            // Weighted 60/40 toward the old value; e.g. old 1000 and instant 2000 give
            // (6000+8000)/10 = 1400. The first sample is taken as it is.
            _speed.value = if (_speed.value == 0L) instant else (_speed.value * 6 + instant * 4) / 10
            lastBytes = sum; lastTick = now
            val total = _items.value.sumOf { it.size }
            // Percent of all item sizes; e.g. 50 MB done of 200 MB gives 25, and no known size
            // gives 0.
            val pct = if (total > 0) (100 * sum / total).toInt() else 0
            val verb = if (_role.value == Role.Send) "Sending to " else "Receiving from "
            val notification = TransferService.build(
                app,
                verb + _peerName.value,
                "${sizeText(sum)} of ${sizeText(total)} \u00b7 ${sizeText(_speed.value)}/s",
                pct,
            )
            // The same notification id is reused, so each update replaces the previous one.
            runCatching {
                (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(7, notification)
            }
        }
    }

    /**
     * Maps the Nearby status codes listed here to messages; other codes get the generic text with
     * the numeric code in parentheses, and non-API errors get it with no code.
     */
    fun fail(e: Throwable) {
        val code = (e as? ApiException)?.statusCode
        val msg = when (code) {
            8007, 8037 -> "Turn on Bluetooth and Wi-Fi on this phone (and Location on older phones), then try again."
            8001, 8002 -> "Already looking for phones. Go back and try again."
            8009 -> "Something got mixed up. Go back and try again."
            else -> "Couldn't connect. Check Bluetooth, Wi-Fi and Location, then try again." + (if (code != null) " ($code)" else "")
        }
        _error.value = msg
        stopAll(); TransferService.stop(app)
        _stage.value = Stage.Failed
    }

    fun cancel() {
        // Payloads are cancelled before stopAll drops the endpoints.
        for (id in activePayloads) {
            client.cancelPayload(id)
        }
        stopAll()
        TransferService.stop(app)
        // Unlike fail, this returns to Idle with no role and cleared state, and _picked keeps its
        // files.
        _stage.value = Stage.Idle
        _role.value = Role.None
        resetState()
    }

    /**
     * Looks up each uri's display name and size; a uri whose lookup throws is skipped.
     */
    fun pick(uris: List<Uri>) {
        val found = ArrayList<Picked>()
        for (uri in uris) {
            val picked = runCatching {
                var name = "file"
                var size = -1L
                app.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
                    if (c.moveToFirst()) {
                        c.getString(0)?.let { name = it }
                        if (!c.isNull(1)) size = c.getLong(1)
                    }
                }
                if (size < 0) {
                    // If no size was given, it is taken from the file descriptor, or 0 when none
                    // opens.
                    size = app.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
                }
                Picked(uri, name, size)
            }.getOrNull()
            if (picked != null) found.add(picked)
        }
        while (true) {
            val old = _picked.value
            // Appends and deduplicates by uri; distinctBy keeps the first occurrence, so entries
            // picked earlier win.
            if (_picked.compareAndSet(old, (old + found).distinctBy { it.uri })) break
        }
    }

    /**
     * Collects every file under a picked tree, up to 3000, into _picked, with names that keep the
     * folder path.
     */
    suspend fun pickFolder(tree: Uri) {
        withContext(Dispatchers.IO) {
            val found = ArrayList<Picked>()
            val resolver = app.contentResolver
            val rootId = DocumentsContract.getTreeDocumentId(tree)

            // Depth-first walk of the tree; stops once 3000 files are collected.
            fun walk(docId: String, prefix: String) {
                // The limit is checked both here and in the row loop, so recursion stops at
                // exactly 3000 files.
                if (found.size >= 3000) return
                resolver.query(
                    DocumentsContract.buildChildDocumentsUriUsingTree(tree, docId),
                    arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_SIZE), null, null, null
                )?.use { c ->
                    while (c.moveToNext() && found.size < 3000) {
                        val id = c.getString(0)
                        val name = c.getString(1) ?: "file"
                        val mime = c.getString(2) ?: ""
                        // A directory is walked with its name added to the prefix, e.g.
                        // "Photos/Trip/a.jpg".
                        if (mime == DocumentsContract.Document.MIME_TYPE_DIR) {
                            walk(id!!, prefix + name + "/")
                            continue
                        }
                        val fileUri = DocumentsContract.buildDocumentUriUsingTree(tree, id)
                        // A row with no size gets 0.
                        val size = if (c.isNull(3)) 0L else c.getLong(3)
                        found.add(Picked(fileUri, prefix + name, size))
                    }
                }
            }

            // The tree root's display name starts every path; if it can't be read, "Folder" is
            // used.
            val rootName = runCatching {
                resolver.query(DocumentsContract.buildDocumentUriUsingTree(tree, rootId), arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)
                    ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
            }.getOrNull()
            walk(rootId!!, (rootName ?: "Folder") + "/")
            while (true) {
                val old = _picked.value
                // Merged the same way as in pick.
                if (_picked.compareAndSet(old, (old + found).distinctBy { it.uri })) break
            }
        }
    }

    /**
     * Clears per-session state only; _picked, _role and _stage are left for the caller to set.
     */
    private fun resetState() {
        _peers.value = emptyList()
        _confirm.value = null
        _items.value = emptyList()
        _speed.value = 0L
        _error.value = null
        _peerName.value = ""
        _quality.value = 0
        _ready.value = false
        peerId = null
        expected = 0
        incoming.clear()
        activePayloads.clear()
        lastBytes = 0L
        lastTick = 0L
    }

    /**
     * An id with no match leaves the list unchanged. change may run more than once when the
     * compareAndSet retries.
     */
    fun setItem(id: Long, change: (Item) -> Item) {
        while (true) {
            val old = _items.value
            val next = old.map { if (it.id == id) change(it) else it }
            if (_items.compareAndSet(old, next)) break
        }
    }

    /**
     * Each stop is wrapped on its own, so one that throws doesn't skip the rest.
     */
    fun stopAll() {
        runCatching { client.stopDiscovery() }
        runCatching { client.stopAdvertising() }
        runCatching { client.stopAllEndpoints() }
    }

}
