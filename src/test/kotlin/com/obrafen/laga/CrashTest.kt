/*
 * Checks that the default uncaught-exception handler starts CrashActivity in a new task, with the
 * stack trace as an extra. It also checks that the screen built from that intent shows the trace
 * and that its Copy, Share and Close buttons work. The handler is called directly instead of
 * throwing, so the test thread keeps running.
 */
package com.obrafen.laga

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashTest {
    /**
     * Flattens the view tree depth-first, each parent before its children, so views can be
     * searched by type and text.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** An uncaught exception opens the crash screen in a new task; Copy, Share and Close work. */
    @Test fun crashScreen() {
        // The !! requires a default handler to be installed before the test runs.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val started = shadowOf(app()).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, started.component!!.className)
        // A start from outside an activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val trace = started.getStringExtra("trace")!!
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"))
        val activity = Robolectric.buildActivity(CrashActivity::class.java, started).setup().get()
        val all = views(activity.window.decorView)
        // Button extends TextView, so buttons are excluded in order to find the text view that
        // holds the trace.
        assertTrue(all.any { it is TextView && it !is Button && it.text.toString() == trace })
        fun button(text: String) = all.filterIsInstance<Button>().first { it.text.toString() == text }
        val copy = button("Copy")
        copy.performClick()
        assertEquals("Copied", copy.text.toString())
        val clip = (app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(trace, clip.getItemAt(0).text.toString())
        button("Share").performClick()
        // Share starts a chooser, and its EXTRA_INTENT holds the send intent that carries the
        // trace as text.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(trace, send.getStringExtra(Intent.EXTRA_TEXT))
        button("Close").performClick()
        assertTrue(activity.isFinishing)
    }
}
