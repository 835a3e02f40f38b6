/*
 * Checks the history screen and store. Records added through History must show newest first with
 * direction, device and size; a row with a saved URI opens that file; clearing asks first and
 * empties what a new view model reads. historyRules uses History on the history preferences
 * directly. It checks the 300-record cap, newest-first order with each URI kept or null, and that
 * unreadable stored JSON gives an empty list rather than an error.
 */
package com.obrafen.laga

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    /** Records show newest first, one opens, Downloads opens, and clearing lasts. */
    @Test fun showOpenAndClear() {
        startApp()
        // save writes a real file, and its URI goes into the record so that tapping the row can
        // open it.
        val saved = save(app(), "photo.jpg", "jpeg".byteInputStream())!!.toString()
        History(app()).add(Record("old.txt", 10, 1_000, true, "Pixel", null))
        History(app()).add(Record("photo.jpg", 4, 2_000, false, "Galaxy", saved))
        History(app()).add(Record("new.pdf", 2048, 3_000, true, "Pixel", null))
        compose.onNodeWithText("History").performClick()
        // A size of 2048 must show as 2 KB, and this record reads as Sent to.
        compose.onNodeWithText("Sent to Pixel \u00B7 2 KB").assertExists()
        val rows = compose.onAllNodesWithText("Sent to", substring = true).fetchSemanticsNodes()
        assertEquals(2, rows.size)
        // Records run newest first, so new.pdf (time 3,000) must sit above photo.jpg (time 2,000).
        assertTrue(rows[0].boundsInRoot.top < compose.onNodeWithText("From Galaxy \u00B7 4 B").fetchSemanticsNode().boundsInRoot.top)
        compose.onNodeWithText("photo.jpg").performClick()
        val view = shadowOf(app()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("image/jpeg", view.type)
        // The opened URI must still read back the bytes that were saved.
        assertEquals("jpeg", app().contentResolver.openInputStream(view.data!!)!!.use { String(it.readBytes()) })
        compose.onNodeWithText("Open Downloads").performClick()
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app()).nextStartedActivity.action)
        compose.onNodeWithText("Clear").performClick()
        compose.onNodeWithText("Clear the history?").assertExists()
        // Two nodes now say Clear, the screen's button and the dialog's; index 1 is taken as the
        // dialog's confirm.
        compose.onAllNodesWithText("Clear")[1].performClick()
        compose.onNodeWithText("Nothing sent or received yet.").assertExists()
        // A new view model reads the store, which shows the clear lasted beyond the screen.
        assertTrue(LagaViewModel(app()).records.isEmpty())
    }

    @Test fun historyRules() {
        val prefs = app().getSharedPreferences("history", Context.MODE_PRIVATE)
        val history = History(prefs)
        // Adds 305 records with times 0 to 304. Even-numbered ones get a URI, so f304 has one and
        // f303 does not.
        repeat(305) { history.add(Record("f$it", 1, it.toLong(), true, "Pixel", if (it % 2 == 0) "content://x/$it" else null)) }
        val all = history.all()
        // Of 305 added, 300 are kept and the 5 oldest are dropped.
        assertEquals(300, all.size)
        assertEquals("f304", all.first().name)
        assertEquals("content://x/304", all.first().uri)
        assertNull(all[1].uri)
        // Cut-off JSON under the list key must not throw: all() gives an empty list.
        prefs.edit().putString("list", "[{\"n\":").commit()
        assertTrue(history.all().isEmpty())
    }
}
