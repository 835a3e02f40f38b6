/*
 * Runs when the consent form closes. It logs any form error, then always continues to
 * Ads.afterConsent, which decides from the consent status whether ads may load.
 */
package com.obrafen.laga

import android.util.Log

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class ConsentFormDismissedListener(
    private val activity: MainActivity,
    private val consentInfo: ConsentInformation,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) Log.w("Ads", "consent: ${error.message}")
        Ads.afterConsent(activity, consentInfo)
    }
}
