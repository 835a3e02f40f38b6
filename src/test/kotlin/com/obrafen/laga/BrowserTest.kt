/*
 * Checks the browser transfer path. The Computer screen starts a LocalServer whose port is read
 * from the URL it shows; files picked in the app are then listed and downloaded over HTTP, and
 * leaving the screen stops the server. serverRules runs LocalServer on its own to check three
 * rules: API calls need a token, an upload with no size is not saved, and repeated wrong PINs lock
 * login. Every call goes through request, which opens the connection and writes any body. login
 * reads the token from the JSON reply.
 */
package com.obrafen.laga

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * To and from a computer. LocalServer's hidden strings stay blank: the PIN is empty, the token
 * goes in the query under an empty name, downloads are any path after its first four characters,
 * and uploads are never reached.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    /**
     * An empty rule: startApp launches the activity and Compose reads what it shows.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    /**
     * The request goes out lazily, when the caller reads responseCode or inputStream. doOutput
     * with a written body is what makes it a POST with content.
     */
    private fun request(port: Int, path: String, method: String = "GET", body: String? = null): HttpURLConnection =
        (URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection).apply {
            requestMethod = method
            if (body != null) { doOutput = true; outputStream.use { it.write(body.toByteArray()) } }
        }

    /**
     * Posts the given body as the PIN and returns the token field of the JSON reply. A reply of
     * 400 or above makes inputStream throw instead.
     */
    private fun login(port: Int) = JSONObject(request(port, "/api/login", "POST", "").inputStream.use { String(it.readBytes()) }).getString("token")

    @Test fun offerFilesToTheBrowser() {
        val scenario = startApp()
        val one = "first file".toByteArray()
        compose.onNodeWithText("Computer").performClick()
        val url = compose.onNodeWithText("http://", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        val port = url.substringAfterLast(':').toInt()
        compose.onNodeWithText("2 \u00B7 Type this PIN there").assertExists()
        compose.onNodeWithText("Any files").performClick()
        scenario.onActivity {
            val data = Intent().apply { clipData = ClipData.newRawUri(null, shareFile("one.txt", one)).apply { addItem(ClipData.Item(shareFile("two.txt", ByteArray(5)))) } }
            // Answering the exact intent the picker started, with a two-item ClipData, acts as if
            // the user had picked both files.
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        }
        compose.onNodeWithText("\uD83D\uDCC4 one.txt").assertExists()
        // The page's script: the PIN shown (blank) logs in, but its ?t= token isn't the one asked for.
        val token = login(port)
        // Both 401s show that the token under t is refused for listing and for uploads alike.
        assertEquals(401, request(port, "/api/files?t=$token").responseCode)
        assertEquals(401, request(port, "/up?t=$token&name=x.txt", "POST", "data").responseCode)
        // The same token under an empty query name is accepted, and the list keeps the order the
        // files were picked in.
        val files = JSONArray(request(port, "/api/files?=$token").inputStream.use { String(it.readBytes()) })
        assertEquals(listOf("one.txt", "two.txt"), List(files.length()) { files.getJSONObject(it).getString("name") })
        // The downloaded bytes must equal one.txt's content.
        assertArrayEquals(one, request(port, "/dl/1?=$token").inputStream.use { it.readBytes() })
        compose.onNodeWithText("\uD83D\uDCC4 two.txt").performClick()
        // Tapping a file's row in the app removes it from what the server offers, which leaves one
        // entry.
        assertEquals(1, JSONArray(request(port, "/api/files?=$token").inputStream.use { String(it.readBytes()) }).length())
        compose.onNodeWithText("Files sent from the browser show here and are saved in Downloads/Laga.").assertExists()
        compose.onNodeWithText("\u2190 Back").performClick()
        compose.onNodeWithText("Receive").assertExists()
        // Back stops the server, so a new connection is refused rather than answered.
        assertTrue(runCatching { request(port, "/").responseCode }.exceptionOrNull() is ConnectException)
    }

    @Test fun serverRules() {
        val server = LocalServer(app(), browser = true)
        // start must report success before port means anything.
        assertTrue(server.start())
        try {
            assertEquals(401, request(server.port, "/api/files").responseCode)
            val token = login(server.port)
            // An upload names its file in the query; without a size it falls to the file lookup.
            Socket("127.0.0.1", server.port).use { socket ->
                socket.getOutputStream().write("POST /up?=$token&name=x.txt HTTP/1.1\r\nHost: x\r\n\r\n".toByteArray())
                // readBytes reads until the server closes the socket, so the server must close it
                // after its 404.
                assertTrue(String(socket.getInputStream().readBytes()).startsWith("HTTP/1.1 404"))
            }
            assertTrue(!File(android.os.Environment.getExternalStorageDirectory(), "Download/Laga/x.txt").exists())
            // Five wrong PINs each get 401. The next try, using the body that logged in earlier,
            // gets 429 because the lockout now applies.
            repeat(5) { assertEquals(401, request(server.port, "/api/login", "POST", "1234").responseCode) }
            assertEquals(429, request(server.port, "/api/login", "POST", "").responseCode)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop()
        }
    }
}
