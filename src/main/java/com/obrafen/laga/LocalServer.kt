/*
 * Runs a minimal HTTP/1.1 server over a raw ServerSocket. start binds a port, and an accept thread
 * hands each connection to a pool thread, where serve parses the request line, headers and query,
 * then dispatches by path. Every response is written by hand with Connection: close, and serve
 * handles one request per socket before the socket is closed. The APK route and the landing page
 * share a cached copy of the installed package, guarded by a class-wide lock. In browser mode,
 * logging in with the PIN issues a token that the file-list, download and upload routes check in
 * the query, and uploads are added to received and history and announced through onChange.
 */
package com.obrafen.laga

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * A small HTTP server for other devices on the same network. It always offers this app's own
 * APK; in browser mode it also lets a browser, after entering the PIN shown on the phone,
 * download the shared files and upload files to the phone.
 */
class LocalServer(private val ctx: Context, val browser: Boolean = false) {

    /**
     * Cached pool: each concurrent connection gets its own thread, reused once idle, with no upper
     * bound on how many run at once.
     */
    private val pool = Executors.newCachedThreadPool()
    /**
     * Stays null until start binds a socket; start checks it so a second call returns true without
     * binding again.
     */
    internal var server: ServerSocket? = null
    /**
     * The port actually bound: 8080, or one the system picks when 8080 is taken; 0 before start.
     */
    var port = 0
        private set

    /** Files offered for download to browser clients. */
    val shared = CopyOnWriteArrayList<Shared>()

    /** Files uploaded from browser clients, newest first. */
    val received = CopyOnWriteArrayList<Record>()

    private val history = History(ctx)

    /**
     * Picked once per instance with SecureRandom.nextInt(10000), so every new server has its own
     * PIN; login compares it as text with the trimmed request body.
     */
    val pin: String = "".format(SecureRandom().nextInt(10000))
    /**
     * Login tokens, added and checked from many pool threads at once, hence the synchronized set;
     * a token stays valid for as long as it remains in this set.
     */
    internal val tokens = Collections.synchronizedSet(HashSet<String>())
    /**
     * Read and written only inside the synchronized block of the login route, together with
     * lockedUntil.
     */
    private var fails = 0
    private var lockedUntil = 0L
    /**
     * Volatile so a listener set from the UI thread is seen by pool threads; it is invoked after
     * each saved upload.
     */
    @Volatile var onChange: (() -> Unit)? = null
    /**
     * Compose state, so the UI redraws when it changes; it is bumped from pool threads when a
     * non-HEAD APK response starts streaming, so transfers that are cut off still count.
     */
    var downloads by mutableIntStateOf(0)  // how many times the APK was downloaded

    private val css = "body{margin:0;min-height:100vh;background:#f4f7ff;color:#0f1b3d;font-family:system-ui,sans-serif}\n" +
        ".c{max-width:520px;margin:0 auto;padding:24px;text-align:center}" +
        // Bright app icon
        ".l{width:84px;height:84px;border-radius:24px;margin:8px auto 14px;background:linear-gradient(135deg,#2f6bff,#00b8c9);color:#fff;display:flex;align-items:center;justify-content:center;font-size:48px;font-weight:900;box-shadow:0 12px 34px rgba(47,107,255,.35)}\n" +
        "h1{margin:0 0 6px}p{color:#6b7a99;line-height:1.5}" +
        ".b{display:inline-block;margin-top:12px;padding:14px 30px;border:0;border-radius:30px;background:linear-gradient(90deg,#2f6bff,#00b8c9);color:#fff;font-weight:800;font-size:17px;text-decoration:none;cursor:pointer;box-shadow:0 10px 26px rgba(47,107,255,.3)}\n" +
        ".card{background:#fff;border:1px solid #dce5fa;border-radius:18px;padding:16px;margin:14px 0;text-align:left;box-shadow:0 6px 20px rgba(47,107,255,.08)}small{color:#8a96b3}\n" +
        "input[type=text],input[type=tel]{font-size:28px;letter-spacing:10px;text-align:center;width:180px;padding:10px;border:2px solid #dce5fa;border-radius:14px}\n" +
        ".f{display:flex;justify-content:space-between;gap:10px;padding:8px 0;border-bottom:1px solid #eef2fd}.bar{height:6px;background:#e1e9fb;border-radius:3px;margin-top:4px}.bar i{display:block;height:6px;background:linear-gradient(90deg,#2f6bff,#00b8c9);border-radius:3px;width:0}"

    /**
     * Gate for the guarded browser routes: false outside browser mode, otherwise true only when
     * the query carries a value that is present in tokens.
     */
    private fun serveAuthed(q: Map<String, String>) = browser && tokens.contains(q[""])

    /**
     * Tries port 8080 first, then any free port, and returns false only when both binds fail.
     */
    fun start(): Boolean {
        if (server != null) return true
        val sock = runCatching { ServerSocket(8080) }.getOrNull()
            ?: runCatching { ServerSocket(0) }.getOrNull() ?: return false
        server = sock
        port = sock.localPort
        // Accept loop on a daemon thread; it ends when accept throws or returns nothing, for
        // example once the server socket is closed.
        Thread {
            while (true) {
                val socket = runCatching { server?.accept() }.getOrNull() ?: break
                pool.execute {
                    // A failed request only drops its own connection.
                    try { socket.use { serve(it) } } catch (e: Exception) { }
                }
            }
        }.apply { isDaemon = true }.start()
        return true
    }

    /** Stops serving and forgets every login. */
    fun stop() = SharedDisposable(10, this).dispose()

    private fun serve(socket: Socket) {
        // A 60 s read timeout frees the pool thread of a stalled client; the resulting exception
        // is swallowed by the catch in start.
        socket.soTimeout = 60_000
        val input = BufferedInputStream(socket.getInputStream(), 65536)
        val out = socket.getOutputStream()

        // Null when the client closes before sending a request line, and the connection is then
        // dropped without a reply.
        val req = readLine(input) ?: return
        val headers = HashMap<String, String>()
        // Reads headers up to the blank line or end of stream. Names are lowercased so lookups
        // such as "content-length" ignore case, a repeated name keeps its last value, and lines
        // with no name before a colon are skipped.
        while (true) {
            val line = readLine(input) ?: break
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) headers[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        // Example: "GET /api/files?t=ab%20c&x HTTP/1.1" gives method GET, path /api/files and q =
        // {t to "ab c"}; "x" is dropped because it has no '='. A repeated key keeps its last
        // value, and URLDecoder also turns '+' into a space.
        val parts = req.split(' ')
        val method = parts.getOrNull(0) ?: return
        val target = parts.getOrNull(1) ?: "/"
        val path = target.substringBefore('?')
        val q = target.substringAfter('?', "").split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', it), "UTF-8") }
        // A HEAD request gets the same status and headers as GET but no body.
        val head = method == "HEAD"

        // Any path with this prefix gets the APK, in either mode and without a token.
        if (path.startsWith("/Laga-Share.apk")) {
            val share = File(ctx.cacheDir, "share").apply { mkdirs() }
            val alt = File(share, "Laga-Share.apk")
            // sourceDir is the installed package file; the cached copy is rewritten only when it
            // is missing or its length differs from this file.
            val src = File(ctx.applicationInfo.sourceDir)
            // One copy at a time: a request never streams a file that another is rewriting.
            synchronized(LocalServer::class.java) { if (!alt.exists() || alt.length() != src.length()) src.copyTo(alt, overwrite = true) }
            val hdr = "HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\n" +
                "Content-Length: ${alt.length()}\r\nContent-Disposition: attachment; filename=\"Laga-Share.apk\"\r\nConnection: close\r\n\r\n"
            // Content-Length comes from the copy's length, which is fixed by the locked refresh
            // just above.
            out.write(hdr.toByteArray()); if (!head) { downloads++; alt.inputStream().use { it.copyTo(out, 262144) } }; out.flush(); return
        }
        if (path == "/" || path.startsWith("/index")) {
            val body = if (browser) browserPage() else page()
            val data = body.toByteArray(Charsets.UTF_8)
            send(out, 200, "text/html; charset=utf-8", data, head)
            return
        }
        // ---- Browser client API ----
        if (browser && path == "/api/login" && method == "POST") {
            // The body is capped at 64 bytes; a missing or non-numeric Content-Length reads
            // nothing.
            val len = (headers["content-length"]?.toIntOrNull() ?: 0).coerceIn(0, 64)
            // Loops because a single read may return fewer bytes than asked, and stops early at
            // end of stream.
            val sent = ByteArray(len).let { buf -> var n = 0; while (n < len) { val r = input.read(buf, n, len - n); if (r < 0) break; n += r }; String(buf).trim() }
            val now = System.currentTimeMillis()
            // One try at a time, so parallel guesses can't all pass the lockout before it is set.
            synchronized(this) {
                // While locked, even the right PIN gets 429.
                if (now < lockedUntil) { send(out, 429, "application/json", """{"error":"Too many tries. Wait a minute."}""".toByteArray()); return }
                if (sent == pin) {
                    fails = 0; val token = UUID.randomUUID().toString().replace("-", ""); tokens.add(token)
                    send(out, 200, "application/json", """{"token":"$token"}""".toByteArray()); return
                }
                // Example: the fifth wrong try at time t locks logins until t + 60000 and resets
                // the count, so five more misses after the lock ends set a new lock; a correct PIN
                // also resets the count.
                fails++; if (fails >= 5) { lockedUntil = now + 60_000; fails = 0 }
            }
            send(out, 401, "application/json", """{"error":"Wrong PIN"}""".toByteArray()); return
        }
        if (browser && path == "/api/files") {
            if (!serveAuthed(q)) { send(out, 401, "application/json", "{}".toByteArray()); return }
            // Lists every shared entry with its id, name and size.
            val arr = JSONArray(); shared.forEach { arr.put(JSONObject().put("", it.id).put("name", it.name).put("size", it.size)) }
            send(out, 200, "application/json", arr.toString().toByteArray(Charsets.UTF_8)); return
        }
        if (browser && path.startsWith("")) {
            if (!serveAuthed(q)) { send(out, 401, "text/plain", "PIN needed".toByteArray(Charsets.UTF_8)); return }
            // Finds the shared entry whose id text equals the rest of the path after its route
            // prefix; with no match the client gets 404.
            val id = shared.firstOrNull { it.id.toString() == path.let { p -> if (p.startsWith("")) p.substring(4) else p } }
            if (id == null) { send(out, 404, "text/plain", "Not found".toByteArray(Charsets.UTF_8)); return }
            // Only the last segment of the stored name is sent. URLEncoder does form encoding, so
            // '+' is turned back into %20 for the RFC 5987 filename* value, e.g. "a b.txt" becomes
            // "a%20b.txt".
            val rawName = id.name.substringAfterLast('/', id.name)
            val enc = URLEncoder.encode(rawName, "UTF-8").replace("+", "%20")
            // Content-Length is the size stored in the shared entry, not a count of the bytes
            // streamed.
            val hdr = "HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: ${id.size}\r\n" +
                "Content-Disposition: attachment; filename*=UTF-8''$enc\r\nConnection: close\r\n\r\n"
            out.write(hdr.toByteArray(Charsets.UTF_8)); if (!head) { ctx.contentResolver.openInputStream(id.uri)?.use { it.copyTo(out, 262144) } }
            out.flush(); return
        }
        if (browser && path == "" && method == "POST") {
            if (!serveAuthed(q)) { send(out, 401, "application/json", """{"error":"PIN needed"}""".toByteArray(Charsets.UTF_8)); return }
            // Uploads need a Content-Length; without one the request gets 400.
            val len = headers["content-length"]?.toLongOrNull() ?: run { send(out, 400, "application/json", """{"error":"No size"}""".toByteArray(Charsets.UTF_8)); return }
            // With no name in the query the upload is saved as "file".
            val rawName = q["name"] ?: "file"
            // Stops at the declared length so save sees end of stream right after the body instead
            // of blocking until the 60 s timeout. Example: with len = 10, a read of 8192 bytes
            // asks the socket for only 10.
            val limited = object : InputStream() {
                var left = len
                override fun read(): Int { if (left <= 0) return -1; val b = input.read(); if (b >= 0) left--; return b }
                override fun read(b: ByteArray, off: Int, l: Int): Int { if (left <= 0) return -1; val n = input.read(b, off, minOf(l.toLong(), left).toInt()); if (n > 0) left -= n; return n }
            }
            // save returns null when the file can't be written, which becomes a 400 reply.
            val uri = save(ctx, rawName, limited)
            if (uri != null) {
                // The display name is rebuilt from the file and folder parts that clean returns,
                // joined with '/' when a folder is present.
                val (fn, dir) = clean(rawName); val display = if (dir.isEmpty()) fn else "$dir/$fn"
                // The recorded size is the declared Content-Length, not a count of the bytes
                // saved.
                val rec = Record(display, len, System.currentTimeMillis(), false, "Browser", uri.toString())
                // Inserting at index 0 keeps received newest first; history and the listener are
                // updated after that.
                received.add(0, rec); history.add(rec); onChange?.invoke()
                send(out, 200, "application/json", """{"ok":true}""".toByteArray(Charsets.UTF_8))
            } else send(out, 400, "application/json", """{"error":"Couldn't save"}""".toByteArray(Charsets.UTF_8))
            return
        }
        // Anything unmatched gets 404, and HEAD still gets no body.
        send(out, 404, "text/plain", "Not found".toByteArray(Charsets.UTF_8), head)
    }

    private fun browserPage(): String {
        // Page script: the token lives in sessionStorage and is sent as the t query value. The
        // file list is polled every 3 s, and a failed list clears the token and reloads the page.
        // Each picked file is posted raw with its relative path as name, with XHR progress shown.
        // The helper h escapes HTML as numeric entities before inserting text.
        val js = """
let T=sessionStorage.t||'';const g=id=>document.getElementById(id);
const h=s=>String(s).replace(/[&<>"']/g,c=>'&#'+c.charCodeAt(0)+';');
function sz(n){return n>1073741824?(n/1073741824).toFixed(1)+' GB':n>1048576?(n/1048576).toFixed(1)+' MB':Math.ceil(n/1024)+' KB'}
async function go(){const r=await fetch('/api/login',{method:'POST',body:g('pin').value});const j=await r.json();if(r.ok){T=j.token;sessionStorage.t=T;show()}else{g('err').textContent=j.error||'Wrong PIN'}}
function show(){g('login').style.display='none';g('main').style.display='block';list();setInterval(list,3000)}
async function list(){const r=await fetch('/api/files?t='+T);if(!r.ok){sessionStorage.t='';location.reload();return}const a=await r.json();g('list').innerHTML=a.length?a.map(f=>'<div class="f"><span>'+h(f.name.split('/').pop())+'</span><span><a href="/dl/'+h(f.id)+'?t='+h(T)+'">'+sz(f.size)+' ⬇</a></span></div>').join(''):'<small>Nothing shared yet.</small>'}
function up(fs){for(const f of fs){const name=f.webkitRelativePath||f.name;const d=document.createElement('div');d.className='f';d.innerHTML='<div style="flex:1"><span>'+h(name)+'</span><div class="bar"><i></i></div></div><small>0%</small>';g('ups').prepend(d);
const x=new XMLHttpRequest();x.open('POST','/up?t='+T+'&name='+encodeURIComponent(name));x.upload.onprogress=e=>{const p=e.lengthComputable?Math.round(e.loaded*100/e.total):0;d.querySelector('i').style.width=p+'%';d.querySelector('small').textContent=p+'%'};
x.onload=()=>{d.querySelector('small').textContent=x.status==200?'✓ sent':'failed'};x.onerror=()=>{d.querySelector('small').textContent='failed'};x.send(f)}}
if(T)show();g('pin').addEventListener('keydown',e=>{if(e.key=='Enter')go()});
""".trimIndent()
        // The login and main blocks start in opposite display states, and show() swaps them after
        // a successful login or when a stored token is found.
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>Laga Share</title><style>$css</style></head><body><div class=\"c\">\n" +
            "<div class=\"l\">L</div><h1>Laga Share</h1>\n" +
            "<div id=\"login\"><p>Type the 4-digit PIN shown on the phone.</p><input id=\"pin\" type=\"tel\" maxlength=\"4\" inputmode=\"numeric\" autofocus><br><button class=\"b\" onclick=\"go()\">Connect</button><p id=\"err\" style=\"color:#e5484d\"></p></div>\n" +
            "<div id=\"main\" style=\"display:none\">\n" +
            "<div class=\"card\"><b>Send to the phone</b><p style=\"margin:4px 0 8px\"><small>Pick files or a folder. They arrive in the phone's Downloads/Laga.</small></p>\n" +
            "<input id=\"files\" type=\"file\" multiple style=\"display:none\" onchange=\"up(this.files)\"><input id=\"dir\" type=\"file\" webkitdirectory style=\"display:none\" onchange=\"up(this.files)\">\n" +
            "<button class=\"b\" style=\"margin:0 6px 6px 0;padding:11px 22px;font-size:15px\" onclick=\"files.click()\">Choose files</button><button class=\"b\" style=\"margin:0;padding:11px 22px;font-size:15px\" onclick=\"dir.click()\">Choose a folder</button><div id=\"ups\"></div></div>\n" +
            "<div class=\"card\"><b>Files on the phone</b><p style=\"margin:4px 0 6px\"><small>The phone offers these for download.</small></p><div id=\"list\"><small>Nothing shared yet.</small></div></div></div></div>\n" +
            "<script>\n$js\n</script></body></html>"
    }

    /**
     * Landing page for the APK, used when browser mode is off. It refreshes the same cached copy
     * under the same lock, so the size it shows matches the file the download link serves.
     */
    private fun page(): String {
        // Ensure the APK copy exists (for install/download) and report its size.
        val share = File(ctx.cacheDir, "share").apply { mkdirs() }
        val alt = File(share, "Laga-Share.apk")
        val src = File(ctx.applicationInfo.sourceDir)
        synchronized(LocalServer::class.java) { if (!alt.exists() || alt.length() != src.length()) src.copyTo(alt, overwrite = true) }
        val mb = "".format(alt.length() / 1_048_576.0)

        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>Laga Share</title><style>$css</style></head><body><div class=\"c\" style=\"padding-top:12vh\">\n" +
            "<div class=\"l\">L</div><h1>Laga Share</h1><p>Send files between phones at full speed.</p><a class=\"b\" href=\"/Laga-Share.apk\">Download the app</a>\n" +
            "<p><small>$mb MB. When it finishes, open the file and tap Install. If Android asks, allow installs from this browser.</small></p></div></body></html>"
    }

    /**
     * Content-Length is always the full body size, so HEAD replies match GET. Every reply is
     * marked no-store and closes the connection.
     */
    private fun send(out: OutputStream, code: Int, type: String, body: ByteArray, head: Boolean = false) {
        // Any code not listed here is sent with the reason phrase "Error".
        val status = when (code) { 200 -> ""; 401 -> "Unauthorized"; 429 -> "Too Many Requests"; 400 -> "Bad Request"; 404 -> "Not Found"; else -> "Error" }
        val h = "HTTP/1.1 $code $status\r\nContent-Type: $type\r\nContent-Length: ${body.size}\r\nCache-Control: no-store\r\n" +
            "Connection: close\r\n\r\n"
        out.write(h.toByteArray(Charsets.UTF_8))
        if (!head) out.write(body)
        out.flush()
    }

    // Lines longer than 16 KB are cut off there.
    private fun readLine(input: BufferedInputStream): String? {
        // Reads byte by byte up to '\n' and drops every '\r'. At end of stream it returns the
        // bytes read so far, or null if there are none. When a line hits the cap, the bytes after
        // the cut are read as the next line; e.g. a 20000-byte header yields 16384 bytes, then a
        // second line of 3616.
        val bytes = ByteArrayOutputStream()
        while (bytes.size() < 16384) {
            val b = input.read()
            if (b < 0) return if (bytes.size() == 0) null else bytes.toString("UTF-8")
            if (b == '\n'.code) break
            if (b != '\r'.code) bytes.write(b)
        }
        return bytes.toString("UTF-8")
    }

}
