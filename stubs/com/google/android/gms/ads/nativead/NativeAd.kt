// Stand-in for the Mobile Ads SDK's native ad (an ad service is not rebuilt): a headline and a
// body for the app to lay out.
package com.google.android.gms.ads.nativead

class NativeAd internal constructor(val headline: String?, val body: String?) {
    var destroyed = false
        private set

    fun destroy() {
        destroyed = true
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
