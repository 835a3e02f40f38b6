/*
 * Checks the splash both ways. With the com.google.android.gms package installed, it shows Ready
 * and, after one second of idled main looper, moves to Home, which is recognised by Receive.
 * Without that package, it still shows the Play services message two seconds later and never
 * reaches Home.
 */
package com.obrafen.laga

import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    @Test fun splashPassesToHome() {
        shadowOf(ApplicationProvider.getApplicationContext<LagaApp>().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        launch()
        compose.onNodeWithText("Ready").assertExists()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.onNodeWithText("Receive").assertExists()
    }

    /**
     * No package is installed here, so the availability check finds none.
     */
    @Test fun withoutPlayServicesTheSplashStaysBlocked() {
        launch()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        compose.onNodeWithText("Laga Share needs Google Play services on this phone to link to other phones.").assertExists()
        compose.onNodeWithText("Receive").assertDoesNotExist()
    }
}
