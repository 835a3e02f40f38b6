package com.obrafen.laga

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** Helpers the tests share. */
fun app(): LagaApp = ApplicationProvider.getApplicationContext()

fun installPlayServices() =
    shadowOf(app().packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })

/** Starts the app as a phone with Play services and the permissions granted, past the splash. */
fun startApp(): ActivityScenario<MainActivity> {
    installPlayServices()
    // Every permission the app reports missing is granted, so no prompt stops the way to Home.
    shadowOf(app()).grantPermissions(*missing(app()).toTypedArray())
    val scenario = launch()
    // One second carries the app past the splash.
    idle(1000)
    return scenario
}

/**
 * These are the scenarios launched during the current test. Launched closes and forgets them after
 * each test.
 */
private val launched = mutableListOf<ActivityScenario<*>>()

/**
 * Launches MainActivity. What lives as long as the process would still hold an earlier test's app:
 * the engine, FileProvider's folders, the ads and the view model factory start anew.
 */
fun launch(intent: Intent = Intent(app(), MainActivity::class.java)): ActivityScenario<MainActivity> {
    freshEngine()
    freshFileProvider()
    Ads.started.set(false)
    Ads.consentOk = false
    Ads.rewarded = null
    Ads.rewardedReady = false
    Ads.interstitial = null
    Ads.finished = 0
    Ads.lastShown = 0
    // The factory's cached instance would still point at the earlier test's application, so it is
    // cleared.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    return ActivityScenario.launch<MainActivity>(intent).also { launched += it }
}

/** Closes the activities a test launched, so that the next test's compose rule sees only its own. */
class Launched : ExternalResource() {
    override fun after() {
        launched.forEach { it.close() }
        launched.clear()
    }
}

/**
 * Engine.instance lives as long as the process, but each test has a new app: the test gets a new
 * engine too, and the old one lets go of the medium.
 */
fun freshEngine() {
    // This depends on the field names of by lazy's backing object. If they change,
    // getDeclaredField throws NoSuchFieldException.
    val lazy = Engine::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
    // The old engine is stopped first, so it lets go of the medium before a new one is made.
    if (lazy.isInitialized()) (lazy.value as Engine).stopAll()
    val unset = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, unset)
    lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, { Engine(LagaApp.instance) })
}

fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main thread until [done], while other threads do their part, for up to a minute of real time. */
fun waitFor(done: () -> Boolean) {
    // The deadline is 60 seconds, counted in nanoseconds.
    val deadline = System.nanoTime() + 60_000_000_000
    while (System.nanoTime() < deadline) {
        idle(50)
        if (done()) return
        // This short real sleep gives the sender and server threads time between looper runs.
        Thread.sleep(5)
    }
    // One last check after the deadline still passes a state reached during the final sleep.
    assertTrue("timed out", done())
}

/** FileProvider keeps its folders in a static cache, which would still hold an earlier test's app. */
fun freshFileProvider() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** A file of the app's, offered through its FileProvider as another app's file would be. */
fun shareFile(name: String, bytes: ByteArray): Uri {
    freshFileProvider()
    val file = File(app().cacheDir, "share/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
    // getUriForFile throws IllegalArgumentException for a file outside the provider's configured
    // paths.
    return FileProvider.getUriForFile(app(), "com.obrafen.laga.files", file)
}

/**
 * A null uri throws a NullPointerException here rather than returning empty bytes.
 */
fun read(uri: String?): ByteArray = app().contentResolver.openInputStream(Uri.parse(uri!!))!!.use { it.readBytes() }
