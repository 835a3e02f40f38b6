/*
 * Checks how picks reach Engine: through the Send screen's photo, file, folder and app pickers,
 * through a share intent, and through Engine.pick and pickFolder directly. FolderProvider is
 * registered under test.files before each test. provided writes zero-filled files of a given size
 * into its folder. answer replies to the activity's latest start-for-result with the given intent,
 * as if the user had chosen it.
 */
package com.obrafen.laga

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()
    private lateinit var provider: FolderProvider

    @Before fun setUp() {
        provider = Robolectric.setupContentProvider(FolderProvider::class.java, "test.files")
    }

    private fun provided(path: String, size: Int): File =
        File(provider.root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    private fun answer(scenario: ActivityScenario<MainActivity>, data: Intent) = scenario.onActivity {
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }

    /** Photos, two documents, a folder of three files and an app are picked, and one is removed. */
    @Test fun pickEveryKindAndRemoveOne() {
        provided("root/a.jpg", 10); provided("root/Sub/b.txt", 20); provided("root/Sub/c.txt", 30)
        val doc1 = shareFile("one.pdf", ByteArray(100))
        val doc2 = shareFile("two.txt", ByteArray(200))
        val apk = File(app().cacheDir, "maps.apk").apply { writeBytes(ByteArray(500)) }
        // An installed package whose sourceDir is a 500-byte file; picking the app sends that file
        // as Maps.apk.
        shadowOf(app().packageManager).installPackage(PackageInfo().apply {
            packageName = "org.maps"
            applicationInfo = ApplicationInfo().apply { packageName = "org.maps"; sourceDir = apk.path; name = "Maps"; nonLocalizedLabel = "Maps" }
        })
        val scenario = startApp()
        compose.onNodeWithText("Send").performClick()
        // The first answer goes to the picker that Send opened, and it adds photo.jpg.
        answer(scenario, Intent().setData(shareFile("photo.jpg", ByteArray(50))))
        compose.onNodeWithText("Files").performClick()
        answer(scenario, Intent().apply { clipData = ClipData.newRawUri(null, doc1).apply { addItem(ClipData.Item(doc2)) } })
        compose.onNodeWithText("Folder").performClick()
        // A tree URI for the root document. The provider names it Trip, so its files arrive as
        // Trip/...
        answer(scenario, Intent().setData(DocumentsContract.buildTreeDocumentUri("test.files", "root")))
        // The folder is read in the background, so this waits for 1 photo + 2 documents + 3 folder
        // files = 6.
        waitFor { Engine.instance.picked.value.size == 6 }
        compose.onNodeWithText("Apps").performClick()
        waitFor { compose.onAllNodesWithText("Maps").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Maps").performClick()
        compose.onNodeWithText("Add 1 app").performClick()
        // The first ✕ belongs to photo.jpg, the earliest pick, so that is the one removed.
        compose.onAllNodesWithText("\u2715")[0].performClick()
        // Sub's files come before a.jpg because the provider lists children by name, and S sorts
        // before a.
        assertEquals(
            listOf("one.pdf", "two.txt", "Trip/Sub/b.txt", "Trip/Sub/c.txt", "Trip/a.jpg", "Maps.apk"),
            Engine.instance.picked.value.map { it.name },
        )
        // 100 + 200 + 20 + 30 + 10 + 500 = 860 B over the six picks left, with photo.jpg's 50
        // gone.
        compose.onNodeWithText("6 picked \u00B7 860 B").assertExists()
    }

    /** Files shared into the app from another app are the picks, and the start goes to Pick. */
    @Test fun filesSharedIntoTheAppOpenPick() {
        val uris = arrayListOf(shareFile("one.pdf", ByteArray(100)), shareFile("two.txt", ByteArray(200)))
        installPlayServices()
        // ACTION_SEND_MULTIPLE with EXTRA_STREAM is how another app shares several files.
        launch(Intent(app(), MainActivity::class.java).setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris))
        idle(1000)
        compose.onNodeWithText("Pick what to send").assertExists()
        compose.onNodeWithText("two.txt").assertExists()
    }

    @Test fun pickKeepsEachReadableUriOnce() {
        provided("plain.bin", 42)
        val engine = Engine(app())
        val plain = Uri.parse("content://test.files/file/plain.bin")
        // The duplicate and the broken URI are dropped, and picking plain again adds nothing.
        engine.pick(listOf(plain, Uri.parse("content://test.files/broken/x"), plain))
        engine.pick(listOf(plain))
        // A file named without a size gets its size from its descriptor.
        assertEquals(listOf(Picked(plain, "plain.bin", 42)), engine.picked.value)
    }

    @Test fun aFolderGivesAtMost3000Files() {
        // Writes 3005 files, and only 3000 may be kept.
        repeat(3005) { provided("root/f$it", 0) }
        val engine = Engine(app())
        // pickFolder suspends, so runBlocking waits for it to finish.
        runBlocking { engine.pickFolder(DocumentsContract.buildTreeDocumentUri("test.files", "root")) }
        assertEquals(3000, engine.picked.value.size)
    }
}
