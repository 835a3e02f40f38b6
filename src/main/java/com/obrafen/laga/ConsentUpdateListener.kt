/*
 * Receives the result of a consent information update. On success it shows the consent form only
 * when one is required, and ConsentFormDismissedListener continues from there.
 */
package com.obrafen.laga

import android.util.Log

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentUpdateListener(
    private val activity: MainActivity,
    private val consentInfo: ConsentInformation,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissedListener(activity, consentInfo))
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w("Ads", "consent info: ${error.message}")
        // A failed update still proceeds, and canRequestAds then decides from the consent status
        // already stored.
        Ads.afterConsent(activity, consentInfo)
    }
}
