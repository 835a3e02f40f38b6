package com.obrafen.laga

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

// Logs ad load failures; mode 0 is the banner, anything else the native ad.
class AdsAdListener(private val mode: Int) : AdListener() {
  /**
   * Only load failures are handled; other listener events keep the AdListener defaults.
   */
  override fun onAdFailedToLoad(
    e: LoadAdError,
  ) {
    when (mode) {
      0 -> Log.w("Ads", "banner: ${e.message}")
      else -> Log.w("Ads", "native: ${e.message}")
    }
  }
}
