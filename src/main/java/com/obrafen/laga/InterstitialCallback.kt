package com.obrafen.laga

import android.app.Activity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/** The interstitial's callback: marks when it showed, and loads the next once it's gone. */
class InterstitialCallback(private val activity: Activity) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        Ads.lastShown = System.currentTimeMillis()
    }

    override fun onAdDismissedFullScreenContent() {
        Ads.interstitial = null
        Ads.loadInterstitial(activity.applicationContext)
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        Ads.interstitial = null
        Ads.loadInterstitial(activity.applicationContext)
    }
}
