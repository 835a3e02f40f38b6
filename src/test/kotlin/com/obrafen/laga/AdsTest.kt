/*
 * Drives the app's ad rules through its screens and the Ads object. Ads show only when the phone
 * is online with consent and no ad-free deadline is running; a rewarded video sets that deadline,
 * and it outlives an app restart. Each test starts the app first. The online tests then set
 * validated internet capabilities and call every registered network callback by hand, so the app's
 * watch hears the change. The interstitial test counts finished transfers, and the failed-rewarded
 * test puts a spent ad back to see how the app recovers.
 */
package com.obrafen.laga

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * An empty rule launches nothing: the test starts the activity through startApp, and Compose
     * then finds whatever that activity shows.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    /** The phone's network gets validated internet, and the app's network watch hears it. */
    private fun goOnline() {
        val cm = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Setting the capabilities answers later queries. The loop below delivers the same change
        // to callbacks that are already registered.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // The !! requires the shadow to have an active network; a null one throws before any
        // callback runs.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
    }

    /** Scrolls Home's list to [text], then taps it. */
    private fun tap(text: String) {
        // A row far down a lazy list may not exist as a node until it is scrolled into view.
        // Scrolling first lets onNodeWithText find it.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
    }

    /**
     * Counts AdView instances anywhere below view by recursing into each ViewGroup's children. Any
     * other leaf adds 0, so a tree with no banner gives 0.
     */
    private fun banners(view: View): Int =
        if (view is AdView) 1 else (view as? ViewGroup)?.let { group -> (0 until group.childCount).sumOf { banners(group.getChildAt(it)) } } ?: 0

    /** Online with consent: banner and native ad; the rewarded video hides ads for an hour, also after a restart. */
    @Test fun adsAfterConsent() {
        val scenario = startApp()
        goOnline()
        idle(100)
        // Consent must have passed by now, because the native-ad check below depends on it.
        assertTrue(Ads.consentOk)
        compose.onNodeWithText("Native ad").assertExists()
        tap("Privacy and ad settings")
        // The banner is counted while the settings screen is open, and exactly one AdView must be
        // attached there.
        scenario.onActivity { assertEquals(1, banners(it.window.decorView)) }
        tap("Privacy policy")
        // Privacy policy leaves the app with an ACTION_VIEW intent, read from the shadow
        // application's queue of started activities.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).nextStartedActivity.action)
        tap("Watch a video: 1 hour with no ads")
        idle(100)
        compose.onNodeWithText("Native ad").assertDoesNotExist()
        scenario.onActivity { assertEquals(0, banners(it.window.decorView)) }
        val until = Ads.adFreeUntil
        // The deadline must be one hour (3,600,000 ms) after now, within 1,000 ms for the time
        // spent since the tap. For example, now = 5,000 expects about 3,605,000.
        assertEquals((System.currentTimeMillis() + 3_600_000).toDouble(), until.toDouble(), 1_000.0)
        // Zeroing the field and running onCreate again means the deadline can only come back from
        // what onCreate reads, not from memory.
        Ads.adFreeUntil = 0
        app().onCreate()
        assertEquals(until, Ads.adFreeUntil)
        // The restored deadline is still in the future, so ads stay hidden.
        assertFalse(Ads.visible)
    }

    @Test fun offlineNoAds() {
        // There is no goOnline here, so the network watch never hears of internet and nothing may
        // show.
        startApp()
        idle(100)
        assertFalse(Ads.online)
        assertFalse(Ads.visible)
        compose.onNodeWithText("Native ad").assertDoesNotExist()
    }

    /** Every third finished transfer shows the interstitial, but not twice within three minutes. */
    @Test fun interstitialRule() {
        val scenario = startApp()
        goOnline()
        idle(100)
        // Holds the Ads.finished count at each call that changed lastShown, that is, at each
        // interstitial shown.
        val shown = mutableListOf<Long>()
        scenario.onActivity { activity ->
            val model = LagaViewModel(app())
            // The single model and engine made above serve all six transfers, so the finished
            // count keeps rising across them.
            repeat(6) {
                val before = Ads.lastShown
                ScreenAction(activity, model.engine, model, 0)()
                idle(10_000)
                if (Ads.lastShown != before) shown += Ads.finished.toLong()
            }
        }
        // Only the third finish shows one. The sixth is also a multiple of three but falls within
        // three minutes of that show, so the list is [3].
        assertEquals(listOf(3L), shown)
        // After the show, an interstitial must be loaded again.
        assertTrue(Ads.interstitial != null)
    }

    /** A rewarded ad that can't show anymore gives no hour, says so, and another one loads. */
    @Test fun aFailedRewardedShow() {
        startApp()
        goOnline()
        idle(100)
        // Keeps the first rewarded ad, before the tap below uses it.
        val used = Ads.rewarded!!
        tap("Watch a video: 1 hour with no ads")
        idle(100)
        Ads.adFreeUntil = 0
        // The deadline is cleared and the spent ad is put back, so the second tap tries to show an
        // ad that has already been shown.
        Ads.rewarded = used
        tap("Watch a video: 1 hour with no ads")
        idle(100)
        assertEquals("The video couldn't play. Try again later.", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, Ads.adFreeUntil)
        // The !== compares identity: a different ad object must now be loaded, and it must be
        // ready.
        assertTrue(Ads.rewarded !== used && Ads.rewardedReady)
    }
}
