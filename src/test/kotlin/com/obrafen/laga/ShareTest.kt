/*
 * Tests the share screen under Robolectric with HotspotShadow in place. Each UI test reaches Home
 * through startApp, with permissions granted, and then drives Compose nodes by their text. Sharing
 * over Wi-Fi is checked by reading the server address off the screen and fetching the page and the
 * APK from 127.0.0.1. The bytes are compared with the installed APK, and serverRules checks
 * LocalServer directly with no UI. The Launched rule closes every activity a test launched, so the
 * empty compose rule sees only this test's activities.
 */
package com.obrafen.laga

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Share the app: by Bluetooth, from this phone's server over Wi-Fi, and over a hotspot. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HotspotShadow::class])
class ShareTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    /**
     * Only builds the connection. The request goes out when the caller first reads responseCode,
     * inputStream or a header, so a refused port shows up at that read, as in the last step of
     * wifiAndHotspot.
     */
    private fun get(port: Int, path: String, method: String = "GET"): HttpURLConnection =
        (URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection).apply { requestMethod = method }

    /**
     * Read again on each use from the installed APK file, the bytes that both the Wi-Fi server and
     * the Bluetooth share must hand out.
     */
    private val apk get() = File(app().applicationInfo.sourceDir).readBytes()

    @Test fun wifiAndHotspot() {
        startApp()
        compose.onNodeWithText("Share the app").performClick()
        val url = compose.onNodeWithText("http://", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        val port = url.substringAfterLast(':').toInt()
        compose.onNodeWithText("Downloads so far: 0").assertExists()
        assertTrue(get(port, "/").inputStream.use { String(it.readBytes()) }.contains("Download the app"))
        assertArrayEquals(apk, get(port, "/Laga-Share.apk").inputStream.use { it.readBytes() })
        // The server counts the download on its own thread, so waitFor idles the main looper until
        // the screen shows the new count instead of asserting at once.
        waitFor { compose.onAllNodesWithText("Downloads so far: 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Start hotspot").performClick()
        compose.onNodeWithText("AndroidShare_1234").assertExists()
        compose.onNodeWithText("pass;word").assertExists()
        compose.onNodeWithText("Stop hotspot").performScrollTo().performClick()
        compose.onNodeWithText("Start hotspot").assertExists()
        compose.onNodeWithText("\u2190 Back").performClick()
        compose.onNodeWithText("Receive").assertExists()
        // Once Back has left the share screen, nothing listens on the port any more, so reading
        // responseCode fails with ConnectException.
        assertTrue(runCatching { get(port, "/").responseCode }.exceptionOrNull() is ConnectException)
    }

    @Test fun hotspotPermissionRefused() {
        val scenario = startApp()
        // Denied before the click, so starting the hotspot has to ask for the permission.
        shadowOf(app()).denyPermissions(Manifest.permission.NEARBY_WIFI_DEVICES)
        compose.onNodeWithText("Share the app").performClick()
        compose.onNodeWithText("Start hotspot").performClick()
        scenario.onActivity { activity: Activity ->
            val asked = shadowOf(activity).lastRequestedPermission
            // Robolectric records the request but never answers it. The test answers for the
            // system with the activity's own request code and marks every asked permission as
            // denied.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        }
        compose.onNodeWithText("Laga Share needs that permission to make the hotspot.").assertExists()
        compose.onNodeWithText("Start hotspot").assertExists()
    }

    /** The Bluetooth card asks the app to offer its APK to Bluetooth, which MainActivity does. */
    @Test fun bluetooth() {
        startApp()
        compose.onNodeWithText("Share the app").performClick()
        compose.onNodeWithText("Send by Bluetooth").performClick()
        // The Bluetooth card starts an activity with action BluetoothMode.SEND. The next lines
        // relaunch that intent into MainActivity, which plays the part of the handler.
        val asked = shadowOf(app()).nextStartedActivity
        assertEquals(BluetoothMode.SEND, asked.action)
        launch(asked.setClass(app(), MainActivity::class.java))
        val chooser = shadowOf(app()).nextStartedActivity
        // The chooser carries the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/vnd.android.package-archive", send.type)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertArrayEquals(apk, app().contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    @Test fun serverRules() {
        // Used without any screen. start() reports whether the server came up, and stop in finally
        // frees the port even when an assertion fails.
        val server = LocalServer(app())
        assertTrue(server.start())
        try {
            val head = get(server.port, "/Laga-Share.apk", "HEAD")
            assertEquals(200, head.responseCode)
            assertEquals(apk.size.toLong(), head.contentLengthLong)
            // A HEAD request gets the length but no body, and is expected not to count as a
            // download.
            assertEquals(0, server.downloads)
            assertEquals(404, get(server.port, "/secret").responseCode)
            assertEquals(200, get(server.port, "/index.html").responseCode)
        } finally {
            server.stop()
        }
    }
}
