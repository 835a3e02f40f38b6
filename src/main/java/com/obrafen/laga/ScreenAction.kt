/*
 * Performs one of two click actions chosen by mode, casting each Any argument to the type that
 * mode expects.
 */
package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.MutableIntState

class ScreenAction(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Mode 0 handles ads and then clears the picked list and calls home(), whatever the ad
        // outcome; other modes remove the share from the server and increment the counter state.
        when (mode) {
            0 -> {
                val activity = first as Activity
                // The counter advances only while ads are visible.
                if (Ads.visible) {
                    Ads.finished++
                    val now = System.currentTimeMillis()
                    // Every third call, and at most once every three minutes
                    if (Ads.finished % 3 == 0 && now - Ads.lastShown >= 180000L) {
                        val interstitial = Ads.interstitial
                        if (interstitial == null) {
                            // If no interstitial is loaded, this call only starts a load and shows
                            // nothing. For example, finished reaches 6 four minutes after
                            // lastShown, but nothing appears.
                            Ads.loadInterstitial(activity.applicationContext)
                        } else {
                            interstitial.fullScreenContentCallback = InterstitialCallback(activity)
                            interstitial.show(activity)
                        }
                    }
                }
                (second as Engine)._picked.value = emptyList()
                (third as LagaViewModel).home()
            }
            else -> {
                (first as LocalServer).shared.remove(second as Shared)
                (third as MutableIntState).intValue++
            }
        }
    }
}
