/*
 * Holds process-wide ad state in a singleton: consent and connectivity flags, one cached
 * interstitial and one cached rewarded ad, and an ad-free deadline. afterConsent initializes the
 * Mobile Ads SDK at most once, and its completion callback calls loadAll. loadAll loads both
 * formats on the main thread. Each loader returns early when an ad is already cached or the device
 * is offline. Compose state fields let the UI recompose when they change.
 */
package com.obrafen.laga

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus

import java.util.concurrent.atomic.AtomicBoolean

object Ads {
    /**
     * Keeps SDK initialization to one run, since afterConsent can be reached from both the
     * form-dismissed and update-failure paths.
     */
    val started = AtomicBoolean(false)
    var online by mutableStateOf(false)
    var consentOk by mutableStateOf(false)
    var privacyOptionsRequired by mutableStateOf(false)
    var rewardedReady by mutableStateOf(false)
        internal set
    /**
     * Plain field, not observable; rewardedReady mirrors it for Compose.
     */
    var rewarded: RewardedAd? = null
    var interstitial: InterstitialAd? = null
    var lastShown = 0L
    var finished = 0
    /**
     * Epoch milliseconds; 0 means no ad-free period is active.
     */
    var adFreeUntil by mutableLongStateOf(0L)
    lateinit var prefs: SharedPreferences

    fun afterConsent(activity: MainActivity, consentInfo: ConsentInformation) {
        privacyOptionsRequired = consentInfo.privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.REQUIRED
        // If ads cannot be requested, consentOk keeps its previous value and nothing loads.
        if (consentInfo.canRequestAds()) {
            consentOk = true
            if (started.compareAndSet(false, true)) {
                // Ads are loaded once the SDK reports that initialization is complete.
                MobileAds.initialize(activity.applicationContext) {
                    loadAll(activity.applicationContext)
                }
            }
        }
    }

    fun loadAll(ctx: Context) {
        // Posting to the main looper moves the state reads and ad loads off whichever thread the
        // network or init callback used.
        Handler(Looper.getMainLooper()).post {
            // Checked when the post runs, so a network event before consent or initialization
            // loads nothing.
            if (consentOk && started.get()) {
                loadInterstitial(ctx)
                loadRewarded(ctx)
            }
        }
    }

    fun loadInterstitial(ctx: Context) {
        // An already cached ad is kept rather than replaced.
        if (interstitial != null || !online) return
        InterstitialAd.load(ctx, "<INTERSTITIAL_AD_UNIT_ID>", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(e: LoadAdError) { interstitial = null }
            override fun onAdLoaded(ad: InterstitialAd) { interstitial = ad }
        })
    }

    fun loadRewarded(ctx: Context) {
        if (rewarded != null || !online) return
        RewardedAd.load(ctx, "<REWARDED_AD_UNIT_ID>", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(e: LoadAdError) { rewarded = null; rewardedReady = false }
            override fun onAdLoaded(ad: RewardedAd) { rewarded = ad; rewardedReady = true }
        })
    }

    /**
     * For example, adFreeUntil set to now plus 3,600,000 hides ads for one hour.
     */
    val visible: Boolean
        get() = online && consentOk && System.currentTimeMillis() >= adFreeUntil

    // A network counts only when it offers internet access that has been validated.
    fun watchNetworkHas(cm: ConnectivityManager, network: Network?): Boolean {
        // A null network, or one with no capabilities, counts as offline.
        val nc = network?.let { cm.getNetworkCapabilities(it) } ?: return false
        return nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
