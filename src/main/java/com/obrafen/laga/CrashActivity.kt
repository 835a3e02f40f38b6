/*
 * Builds a crash screen in code from a trace string passed in the launching Intent. A title, a
 * note, a row of buttons and a scrolling body are stacked vertically. The same string feeds the
 * clipboard copy, the share chooser and the body text.
 */
package com.obrafen.laga

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The screen that shows when the app crashes.
 *
 * It shows the error text and lets the user copy or share it.
 */
class CrashActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If the Intent carries no "trace" string, this fallback is what gets shown, copied and
    // shared.
    val trace = getIntent().getStringExtra("trace") ?: "No details."
    // Converts 16 dp to pixels, so a density of 2.0 gives 32 px, and the top padding of pad * 2
    // becomes 64 px.
    val pad = (16 * getResources().getDisplayMetrics().density).toInt()

    val root = LinearLayout(this)
    root.setOrientation(LinearLayout.VERTICAL)
    root.setBackgroundColor(Color.WHITE)
    root.setPadding(pad, pad * 2, pad, pad)

    val title = TextView(this)
    title.setText("Laga Share stopped")
    title.setTextSize(22f)
    title.setTextColor(Color.parseColor("#0F1B3D"))
    title.setTypeface(Typeface.DEFAULT_BOLD)
    root.addView(title)

    val note = TextView(this)
    note.setText("Sorry! Tap Copy, then paste the text to the developer so it can be fixed.")
    note.setTextSize(14f)
    note.setTextColor(Color.parseColor("#6B7A99"))
    note.setPadding(0, pad / 2, 0, pad / 2)
    root.addView(note)

    val buttons = LinearLayout(this)
    buttons.setOrientation(LinearLayout.HORIZONTAL)
    val copy = Button(this)
    copy.setText("Copy")
    copy.setOnClickListener {
      val clip = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
      clip.setPrimaryClip(ClipData.newPlainText("Laga Share error", trace))
      // The label is never set back, so it stays "Copied" for the life of the screen, even after
      // more taps.
      copy.setText("Copied")
    }
    buttons.addView(copy)
    val share = Button(this)
    share.setText("Share")
    share.setOnClickListener {
      val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, trace)
      // The chooser makes the system offer its list of target apps on each tap instead of using a
      // saved default.
      startActivity(Intent.createChooser(send, "Send the error"))
    }
    buttons.addView(share)
    val close = Button(this)
    close.setText("Close")
    // finishAffinity finishes this activity and the ones below it in the task that share its
    // affinity, not just this screen.
    close.setOnClickListener { finishAffinity() }
    buttons.addView(close)
    root.addView(buttons)

    val scroll = ScrollView(this)
    // A height of 0 with weight 1 gives the scroll view only the space left under the title, note
    // and buttons, so a long trace scrolls while the buttons stay in view.
    scroll.setLayoutParams(LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    val body = TextView(this)
    body.setText(trace)
    body.setTextSize(11f)
    body.setTypeface(Typeface.MONOSPACE)
    body.setTextColor(Color.parseColor("#0F1B3D"))
    // Making the text selectable lets the user copy part of the trace by hand as well as using the
    // Copy button.
    body.setTextIsSelectable(true)
    scroll.addView(body)
    root.addView(scroll)

    setContentView(root)
  }
}
