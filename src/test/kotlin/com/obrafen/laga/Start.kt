/*
 * Produces a look at the first screen rather than a check. It installs a package named
 * com.google.android.gms so the Play services check passes, then launches MainActivity and idles
 * the main looper for one second so the splash goes. It then walks the unmerged semantics tree
 * depth first, printing every Text value, and draws the window's decor view into a PNG under
 * target.
 */
package com.obrafen.laga

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import java.time.Duration
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs MainActivity on a phone with Play services, lets the splash pass, prints the
 * text on screen and writes a screenshot to target/start.png. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    @Test fun start() {
        shadowOf(ApplicationProvider.getApplicationContext<LagaApp>().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val scenario = launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        println("Laga Share is showing:")
        printText(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // Under the native graphics mode, view.draw paints real pixels. The bitmap takes the
            // decor view's laid-out size, so the window must already be measured.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/start.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }
    }

    private fun printText(node: SemanticsNode) {
        // The unmerged tree is walked so that text held inside merged nodes such as buttons is
        // printed at the node that holds it.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
        node.children.forEach(::printText)
    }
}
