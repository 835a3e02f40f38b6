/*
 * Links two Engine instances in one process and checks how a link ends: after a refusal, with a
 * file that can't be opened, by status code, and toward a peer that isn't there. link() brings
 * both engines to Confirm with matching digits, and each test then acts on one engine or its
 * client. Each test gets fresh engines, and stopAll runs on both afterwards so nothing carries
 * over.
 */
package com.obrafen.laga

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of a link between two engines on the Nearby stand-in, and how it fails. */
@RunWith(RobolectricTestRunner::class)
class LinkTest {
    private lateinit var receiver: Engine
    private lateinit var sender: Engine

    @Before fun setUp() {
        receiver = Engine(app())
        sender = Engine(app())
    }

    @After fun tearDown() {
        receiver.stopAll()
        sender.stopAll()
    }

    /**
     * The receiver starts before the sender, and waitFor polls until the sender lists a peer.
     */
    private fun link() {
        receiver.startReceiving()
        sender.startSending()
        waitFor { sender.peers.value.isNotEmpty() }
        ClickAction(sender, 0, sender.peers.value.first())()
        waitFor { receiver.stage.value == Stage.Confirm && sender.stage.value == Stage.Confirm }
        // Both phones must show the same digits.
        assertEquals(receiver.confirm.value!!.digits, sender.confirm.value!!.digits)
    }

    @Test fun aRefusalFailsTheSenderWithItsMessage() {
        link()
        EngineTask(sender, 0)()
        // After the sender's step, the receiver refuses through its client, and the sender must
        // fail with the refusal's message.
        receiver.client.rejectConnection(receiver.peerId!!)
        waitFor { sender.stage.value == Stage.Failed }
        assertEquals("The other phone said no.", sender.error.value)
    }

    @Test fun aFileThatCantBeOpenedFailsAlone() {
        val gone = shareFile("gone.txt", "x".toByteArray())
        sender.pick(listOf(shareFile("ok.txt", "fine".toByteArray()), gone))
        // The file behind gone is deleted after picking, so it exists when picked but can't be
        // opened when sent.
        File(app().cacheDir, "share/gone.txt").delete()
        link()
        EngineTask(receiver, 0)()
        EngineTask(sender, 0)()
        waitFor { receiver.stage.value == Stage.Done && sender.stage.value == Stage.Done }
        assertEquals(listOf("ok.txt"), receiver.items.value.map { it.name })
        // One failed item doesn't stop the transfer. Both engines reach Done, the receiver gets
        // only ok.txt, and the sender marks the second item Failed.
        assertEquals(listOf(ItemState.Done, ItemState.Failed), sender.items.value.map { it.state })
    }

    @Test fun failSaysWhatToDoByStatusCode() {
        fun message(e: Exception) = receiver.run { fail(e); error.value }
        // Codes 8007, 8002 and 8009 each get their own text. 8011 gets the general text with the
        // code in brackets, and a non-API exception gets it with no code.
        assertEquals("Turn on Bluetooth and Wi-Fi on this phone (and Location on older phones), then try again.", message(ApiException(Status(8007))))
        assertEquals("Already looking for phones. Go back and try again.", message(ApiException(Status(8002))))
        assertEquals("Something got mixed up. Go back and try again.", message(ApiException(Status(8009))))
        assertEquals("Couldn't connect. Check Bluetooth, Wi-Fi and Location, then try again. (8011)", message(ApiException(Status(8011))))
        assertEquals("Couldn't connect. Check Bluetooth, Wi-Fi and Location, then try again.", message(IllegalStateException()))
        assertEquals(Stage.Failed, receiver.stage.value)
    }

    @Test fun connectingToAPhoneThatIsGoneFails() {
        sender.startSending()
        // Peer 9999 was never discovered, so connecting fails with 8011 and no confirm digits are
        // ever set.
        ClickAction(sender, 0, Peer("9999", "Gone"))()
        waitFor { sender.stage.value == Stage.Failed }
        assertEquals("Couldn't connect. Check Bluetooth, Wi-Fi and Location, then try again. (8011)", sender.error.value)
        assertNull(sender.confirm.value)
    }
}
