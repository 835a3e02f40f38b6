package com.obrafen.laga

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.view.WindowManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Two phones in one process on the Nearby stand-in: the app's own engine and a second one. */
@RunWith(RobolectricTestRunner::class)
class TransferTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()
    private lateinit var other: Engine

    @Before fun setUp() {
        // The second engine is made anew for each test, so no state carries over from the last
        // one.
        other = Engine(app())
    }

    @After fun tearDown() {
        // Both engines are stopped, so no link or sender thread reaches into the next test.
        other.stopAll()
        Engine.instance.stopAll()
    }

    /**
     * The fixed seed gives the same 200,000 bytes each run. That is four reads of 64 KiB chunks on
     * the medium.
     */
    private val a = Random(7).nextBytes(200_000)
    private val b = "two".toByteArray()

    /** The other phone sends; this one receives through its screens and keeps the files. */
    @Test fun receive() {
        val scenario = startApp()
        compose.onNodeWithText("Receive").performClick()
        compose.onNodeWithText("Waiting to be found").assertExists()
        otherSends(shareFile("a.bin", a), shareFile("b.txt", b))
        // Both phones must show the same code. The other engine's digits are looked for on this
        // screen.
        compose.onNodeWithText(other.confirm.value!!.digits).assertExists()
        compose.onNodeWithText("Accept").performClick()
        EngineTask(other, 0)()
        waitFor { Engine.instance.stage.value == Stage.Connected }
        compose.waitForIdle()
        // The screen is kept on while connected. The flag is cleared again at Done, as checked
        // below.
        scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0) }
        waitFor { Engine.instance.stage.value == Stage.Done && other.stage.value == Stage.Done }
        compose.onNodeWithText("Done").assertExists()
        compose.onNodeWithText("2 files received").assertExists()
        scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0) }
        assertEquals(TransferService::class.java.name, shadowOf(app()).nextStartedService.component!!.className)
        val saved = Engine.instance.items.value.associate { it.name to it.uri }
        assertArrayEquals(a, read(saved["a.bin"]))
        assertArrayEquals(b, read(saved["b.txt"]))
        // Received files are written to Download/Laga on external storage, under their own names.
        val laga = File(Environment.getExternalStorageDirectory(), "Download/Laga")
        assertEquals(setOf("a.bin", "b.txt"), laga.list()!!.toSet())
        val records = History(app()).all()
        // Both engines share one app's history: two records received and two sent. After sorting,
        // false comes before true.
        assertEquals(listOf(false, false, true, true), records.map { it.sent }.sorted())
    }

    /** The other phone picks [files], finds this one and asks to connect; both show the code. */
    private fun otherSends(vararg files: Uri) {
        other.pick(files.toList())
        other.startSending()
        waitFor { other.peers.value.isNotEmpty() }
        ClickAction(other, 0, other.peers.value.first())()
        waitFor { other.stage.value == Stage.Confirm && Engine.instance.stage.value == Stage.Confirm }
    }

    /** Finish, then Receive straight away: the finished link's late drop leaves the new wait alone. */
    @Test fun receiveAgain() {
        startApp()
        for (name in listOf("batch0.txt", "batch1.txt")) {
            compose.onNodeWithText("Receive").performClick()
            // Four seconds let the previous link's late drop arrive before the other phone sends
            // again.
            idle(4000)
            otherSends(shareFile(name, b))
            compose.onNodeWithText("Accept").performClick()
            EngineTask(other, 0)()
            waitFor { Engine.instance.stage.value == Stage.Done && other.stage.value == Stage.Done }
            assertEquals(name, Engine.instance.items.value.last().name)
            compose.onNodeWithText("Finish").performClick()
            // The other engine is cancelled, so it can pick and send afresh in the next round.
            other.cancel()
        }
    }

    /** From Home through Pick to the other phone, which is waiting; both accept the code. */
    private fun sendFromHome() {
        // Home and then Pick each have a button named "Send", hence the two clicks.
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Send").performClick()
        other.startReceiving()
        waitFor { Engine.instance.peers.value.isNotEmpty() }
        // "Send ›" only appears once a peer has been found.
        compose.onNodeWithText("Send \u203A").performClick()
        waitFor { other.stage.value == Stage.Confirm }
        compose.onNodeWithText("Accept").performClick()
        EngineTask(other, 0)()
    }

    /** This phone sends what it picked to the other phone, then finishes back to Home. */
    @Test fun send() {
        startApp()
        Engine.instance.pick(listOf(shareFile("a.bin", a)))
        sendFromHome()
        waitFor { other.stage.value == Stage.Done && Engine.instance.stage.value == Stage.Done }
        assertArrayEquals(a, read(other.items.value.single().uri))
        compose.onNodeWithText("Finish").performClick()
        compose.onNodeWithText("Receive").assertExists()
        assertEquals(Stage.Idle, Engine.instance.stage.value)
    }

    /** The other phone drops the link mid-transfer: this one fails, counts what got through, and sends only the cut file again. */
    @Test fun droppedLink() {
        startApp()
        // 8,000,000 bytes take 123 chunks of 64 KiB, at 3 ms or more each. That leaves time to
        // drop the link mid-file.
        Engine.instance.pick(listOf(shareFile("small.txt", "fine".toByteArray()), shareFile("big.bin", ByteArray(8_000_000))))
        sendFromHome()
        waitFor { other.items.value.any { it.name == "big.bin" && it.state == ItemState.Active } }
        // The link is dropped from the other side first, then that engine gives up.
        other.client.disconnectFromEndpoint(other.peerId!!)
        other.cancel()
        waitFor { Engine.instance.items.value.last().state == ItemState.Failed }
        assertEquals(Stage.Failed, Engine.instance.stage.value)
        compose.onNodeWithText("The other phone disconnected.").assertExists()
        // The small file got through and is counted. Only big.bin failed.
        compose.onNodeWithText("1 file sent").assertExists()
        assertEquals(Stage.Idle, other.stage.value)
        compose.onNodeWithText("Send the failed ones again").performClick()
        // Sending again keeps only the failed file and goes straight to searching.
        assertEquals(listOf("big.bin"), Engine.instance.picked.value.map { it.name })
        assertEquals(Stage.Searching, Engine.instance.stage.value)
    }

    /** Refusing the code at the confirm step: this phone goes Home, the other hears no. */
    @Test fun refuseAndCancel() {
        startApp()
        compose.onNodeWithText("Receive").performClick()
        // No files are picked; only the connect and confirm steps matter here.
        otherSends()
        EngineTask(other, 0)()
        compose.onNodeWithText("Refuse").performClick()
        waitFor { other.stage.value == Stage.Failed }
        assertEquals("The other phone said no.", other.error.value)
        compose.onNodeWithText("Receive").assertExists()
        compose.onNodeWithText("Receive").performClick()
        compose.onNodeWithText("\u2190 Back").performClick()
        compose.onNodeWithText("Receive").assertExists()
        assertEquals(Stage.Idle, Engine.instance.stage.value)
    }

    /** The transfer notification: the service runs in the foreground with notification 7, and stops. */
    @Test fun transferNotification() {
        // startCommand takes flags 0 and start id 1.
        val service = Robolectric.buildService(TransferService::class.java).create().startCommand(0, 1).get()
        assertEquals(7, shadowOf(service).lastForegroundNotificationId)
        val manager = app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(7, TransferService.build(app(), "Receiving from Pixel", "1 MB of 2 MB", 50))
        // "android.progress" is Notification.EXTRA_PROGRESS, the progress bar's current value.
        assertEquals(50, shadowOf(manager).getNotification(7).extras.getInt("android.progress"))
        TransferService.stop(app())
        // Stopping the service also removes its notification.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
