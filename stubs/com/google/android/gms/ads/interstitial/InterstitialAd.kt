// Stand-in for the Mobile Ads SDK's interstitial ad (an ad service is not rebuilt): loading
// answers through the callback, showing through FullScreenContentCallback.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.post

class InterstitialAd private constructor() : FullScreenAd() {
    fun show(activity: Activity) = present {}

    companion object {
        /**
         * Loading always succeeds here, unlike the SDK.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            post { callback.onAdLoaded(InterstitialAd()) }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(e: LoadAdError) {}
}
