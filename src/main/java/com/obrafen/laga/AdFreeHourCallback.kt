/*
 * Clears the shared rewarded ad in Ads when it is dismissed or fails to show, then requests a
 * replacement using the application context.
 */
package com.obrafen.laga

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdFreeHourCallback(
    private val activity: Activity,
    private val done: (Boolean) -> Unit,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        Ads.rewarded = null
        Ads.rewardedReady = false
        Ads.loadRewarded(activity.applicationContext)
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        Ads.rewarded = null
        Ads.rewardedReady = false
        Ads.loadRewarded(activity.applicationContext)
        // Only the failure path reports back, passing false to the caller's done callback.
        done(false)
    }
}
