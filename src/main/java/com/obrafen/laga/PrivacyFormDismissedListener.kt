/*
 * Logs an error, if any, when the privacy options form closes; a clean dismissal does nothing.
 */
package com.obrafen.laga

import android.util.Log

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class PrivacyFormDismissedListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) Log.w("Ads", "privacy form: ${error.message}")
    }
}
