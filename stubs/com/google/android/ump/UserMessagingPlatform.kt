// Stand-in for Google's User Messaging Platform (not served): only the members the app calls.
// There is no consent server behind it: the consent form is asked for when consent hasn't been
// given yet, and answered with consent; the answer is kept in the app's preferences. Listeners are
// called on the main thread.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation(context.applicationContext)

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity)
        // Marks consent obtained without showing any form, unlike the real platform, where the
        // user answers one.
        if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) info.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        post { listener.onConsentFormDismissed(null) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        // Always records consent, unlike the real form, where the user may withdraw it.
        getConsentInformation(activity).consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        post { listener.onConsentFormDismissed(null) }
    }

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}

class ConsentInformation internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("ump", Context.MODE_PRIVATE)

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    internal var consentStatus: Int
        get() = prefs.getInt("status", ConsentStatus.UNKNOWN)
        set(value) { prefs.edit().putInt("status", value).apply() }

    /** Consent is needed until it has been given once; privacy options are offered once it was asked for. */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener,
    ) {
        // No server is asked and failure is never called, unlike the real platform.
        if (consentStatus == ConsentStatus.UNKNOWN) consentStatus = ConsentStatus.REQUIRED
        UserMessagingPlatform.post { success.onConsentInfoUpdateSuccess() }
    }

    fun canRequestAds() = consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = if (consentStatus == ConsentStatus.UNKNOWN) PrivacyOptionsRequirementStatus.UNKNOWN else PrivacyOptionsRequirementStatus.REQUIRED
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentForm private constructor() {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)
