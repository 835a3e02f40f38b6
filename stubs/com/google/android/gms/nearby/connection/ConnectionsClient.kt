// Stand-in for Nearby Connections' ConnectionsClient (play-services-nearby is not served, and it
// drives Bluetooth and Wi-Fi radios that no machine here has). Every client is one endpoint on one
// in-process medium: advertising and discovery meet by service id, a connection request reaches
// both sides with the same token, each side accepts or rejects, and payloads are carried for real,
// a file's bytes copied out of the sender's descriptor into a file on the receiving side. Callbacks
// arrive on the main thread; failures are ApiExceptions with Nearby's status codes.
package com.google.android.gms.nearby.connection

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.Executors

class ConnectionsClient internal constructor(private val context: Context) {

    private class Link(val peer: ConnectionsClient, val lifecycle: ConnectionLifecycleCallback) {
        var payloads: PayloadCallback? = null
        var accepted: Boolean? = null
        var connected = false
    }

    private val endpointId = synchronized(clients) { String.format("%04d", clients.size + 1) }
    private var advertising: Pair<String, ConnectionLifecycleCallback>? = null
    private var discovery: Pair<String, EndpointDiscoveryCallback>? = null
    private var name = ""
    private val links = HashMap<String, Link>()
    private val sender = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
    private val canceled = Collections.synchronizedSet(HashSet<Long>())

    init {
        clients.add(this)
    }

    /**
     * The options are never read, so every strategy behaves alike here. No runtime permission is
     * checked either, where the real client needs Nearby's permissions before it advertises or
     * discovers.
     */
    fun startAdvertising(name: String, serviceId: String, callback: ConnectionLifecycleCallback, options: AdvertisingOptions): Task<Void> =
        synchronized(clients) {
            if (advertising != null) return failed(STATUS_ALREADY_ADVERTISING)
            this.name = name
            advertising = serviceId to callback
            clients.forEach { it.discovery?.let { (id, found) -> if (id == serviceId) post { found.onEndpointFound(endpointId, DiscoveredEndpointInfo(serviceId, name)) } } }
            Tasks.forResult(null)
        }

    fun startDiscovery(serviceId: String, callback: EndpointDiscoveryCallback, options: DiscoveryOptions): Task<Void> =
        synchronized(clients) {
            if (discovery != null) return failed(STATUS_ALREADY_DISCOVERING)
            discovery = serviceId to callback
            clients.forEach { c -> if (c.advertising?.first == serviceId) post { callback.onEndpointFound(c.endpointId, DiscoveredEndpointInfo(serviceId, c.name)) } }
            Tasks.forResult(null)
        }

    fun stopAdvertising() = synchronized(clients) {
        val serviceId = advertising?.first ?: return
        advertising = null
        clients.forEach { it.discovery?.let { (id, found) -> if (id == serviceId) post { found.onEndpointLost(endpointId) } } }
    }

    fun stopDiscovery() = synchronized(clients) { discovery = null }

    fun requestConnection(name: String, endpointId: String, callback: ConnectionLifecycleCallback): Task<Void> =
        synchronized(clients) {
            val peer = clients.firstOrNull { it.endpointId == endpointId && it.advertising != null }
                ?: return failed(STATUS_ENDPOINT_UNKNOWN)
            if (links.containsKey(endpointId)) return failed(STATUS_ALREADY_CONNECTED_TO_ENDPOINT)
            this.name = name
            val token = ByteArray(4).also(random::nextBytes)
            val theirs = peer.advertising!!.second
            links[endpointId] = Link(peer, callback)
            peer.links[this.endpointId] = Link(this, theirs)
            post { callback.onConnectionInitiated(endpointId, ConnectionInfo(peer.name, token)) }
            post { theirs.onConnectionInitiated(this.endpointId, ConnectionInfo(name, token.copyOf())) }
            Tasks.forResult(null)
        }

    fun acceptConnection(endpointId: String, callback: PayloadCallback): Task<Void> = decide(endpointId) {
        it.payloads = callback
        it.accepted = true
    }

    fun rejectConnection(endpointId: String): Task<Void> = decide(endpointId) { it.accepted = false }

    /** Records this side's answer; once one side says no, or both say yes, both sides hear the result. */
    private fun decide(endpointId: String, answer: (Link) -> Unit): Task<Void> = synchronized(clients) {
        val mine = links[endpointId]?.takeIf { !it.connected && it.accepted == null } ?: return failed(STATUS_ENDPOINT_UNKNOWN)
        val theirs = mine.peer.links[this.endpointId] ?: return failed(STATUS_ENDPOINT_UNKNOWN)
        answer(mine)
        val code = when {
            mine.accepted == false || theirs.accepted == false -> STATUS_CONNECTION_REJECTED
            theirs.accepted == true -> 0
            else -> return Tasks.forResult(null)
        }
        if (code == 0) {
            mine.connected = true
            theirs.connected = true
        } else {
            links.remove(endpointId)
            mine.peer.links.remove(this.endpointId)
        }
        post { mine.lifecycle.onConnectionResult(endpointId, ConnectionResolution(Status(code))) }
        post { theirs.lifecycle.onConnectionResult(this.endpointId, ConnectionResolution(Status(code))) }
        if (code == 0) {
            // Quality 3 is reported at once on every accepted link, with no radio behind it whose
            // bandwidth could change later.
            post { mine.lifecycle.onBandwidthChanged(endpointId, BandwidthInfo(3)) }
            post { theirs.lifecycle.onBandwidthChanged(this.endpointId, BandwidthInfo(3)) }
        }
        Tasks.forResult(null)
    }

    fun sendPayload(endpointId: String, payload: Payload): Task<Void> = synchronized(clients) {
        val mine = links[endpointId]?.takeIf { it.connected } ?: return failed(STATUS_NOT_CONNECTED_TO_ENDPOINT)
        val theirs = mine.peer.links[this.endpointId]!!
        sender.execute { carry(payload, mine, theirs, endpointId) }
        Tasks.forResult(null)
    }

    fun cancelPayload(payloadId: Long): Task<Void> {
        canceled.add(payloadId)
        return Tasks.forResult(null)
    }

    /** The other side hears onDisconnected, or, before both had answered, a failed connection result. */
    fun disconnectFromEndpoint(endpointId: String) = synchronized(clients) {
        val mine = links.remove(endpointId) ?: return
        val theirs = mine.peer.links.remove(this.endpointId) ?: return
        val me = this.endpointId
        if (theirs.connected) post { theirs.lifecycle.onDisconnected(me) }
        else post { theirs.lifecycle.onConnectionResult(me, ConnectionResolution(Status(STATUS_ERROR))) }
    }

    fun stopAllEndpoints() {
        stopAdvertising()
        stopDiscovery()
        synchronized(clients) { links.keys.toList() }.forEach(::disconnectFromEndpoint)
    }

    private fun carry(payload: Payload, mine: Link, theirs: Link, to: String) {
        val from = endpointId
        val id = payload.id
        fun update(status: Int, total: Long, done: Long) = post {
            theirs.payloads?.onPayloadTransferUpdate(from, PayloadTransferUpdate(id, status, total, done))
            mine.payloads?.onPayloadTransferUpdate(to, PayloadTransferUpdate(id, status, total, done))
        }
        val bytes = payload.asBytes()
        if (bytes != null) {
            post { theirs.payloads?.onPayloadReceived(from, Payload.received(id, bytes.copyOf())) }
            update(PayloadTransferUpdate_SUCCESS, bytes.size.toLong(), bytes.size.toLong())
            return
        }
        val file = payload.asFile()!!
        val total = file.size
        val target = File(File(mine.peer.context.cacheDir, "nearby").apply { mkdirs() }, id.toString())
        try {
            ParcelFileDescriptor.AutoCloseInputStream(file.asParcelFileDescriptor()).use { input ->
                FileOutputStream(target).use { output ->
                    val received = ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY)
                    post { theirs.payloads?.onPayloadReceived(from, Payload.received(id, received, total)) }
                    val buffer = ByteArray(CHUNK)
                    var done = 0L
                    while (true) {
                        if (canceled.remove(id)) {
                            update(PayloadTransferUpdate_CANCELED, total, done)
                            return
                        }
                        // A dropped link ends the transfer; a live one carries about 20 MB/s.
                        if (synchronized(clients) { links[to] !== mine }) {
                            update(PayloadTransferUpdate_FAILURE, total, done)
                            return
                        }
                        Thread.sleep(3)
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        update(PayloadTransferUpdate_IN_PROGRESS, total, done)
                    }
                    output.flush()
                    update(PayloadTransferUpdate_SUCCESS, total, done)
                }
            }
        } catch (e: IOException) {
            update(PayloadTransferUpdate_FAILURE, total, 0)
        }
    }

    private fun failed(code: Int): Task<Void> = Tasks.forException(ApiException(Status(code)))

    companion object {
        private const val CHUNK = 64 * 1024
        private const val PayloadTransferUpdate_SUCCESS = 1
        private const val PayloadTransferUpdate_FAILURE = 2
        private const val PayloadTransferUpdate_IN_PROGRESS = 3
        private const val PayloadTransferUpdate_CANCELED = 4
        private const val STATUS_ERROR = 13
        private const val STATUS_ALREADY_ADVERTISING = 8001
        private const val STATUS_ALREADY_DISCOVERING = 8002
        private const val STATUS_ALREADY_CONNECTED_TO_ENDPOINT = 8003
        private const val STATUS_CONNECTION_REJECTED = 8004
        private const val STATUS_NOT_CONNECTED_TO_ENDPOINT = 8005
        private const val STATUS_ENDPOINT_UNKNOWN = 8011

        private val random = SecureRandom()
        private val clients = ArrayList<ConnectionsClient>()
        private fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
