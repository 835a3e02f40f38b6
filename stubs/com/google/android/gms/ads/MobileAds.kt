// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt): only the members the app
// calls. Ads load and show through their callbacks, on the main thread, with no ad service behind
// them; a banner is a plain box marked "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

object MobileAds {
    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete(status: Any)
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Completes on the next main-loop turn with Unit as the status, where the real SDK hands
        // the listener an InitializationStatus.
        post { listener.onInitializationComplete(Unit) }
    }
}

internal fun post(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(e: LoadAdError) {}
}

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(e: AdError) {}
}

/** A banner: loading fills it with a plain box marked "Ad". */
class AdView(context: Context) : TextView(context) {
    var adUnitId = ""
    var adListener: AdListener? = null
    private var size: AdSize? = null
    private var destroyed = false

    fun setAdSize(size: AdSize) {
        this.size = size
        minHeight = (size.height * resources.displayMetrics.density).toInt()
    }

    fun loadAd(request: AdRequest) {
        if (destroyed || size == null) {
            post { adListener?.onAdFailedToLoad(LoadAdError(0, "No ad size or already destroyed.", "stand-in")) }
            return
        }
        // No request is made: the box reads Ad at once and onAdLoaded follows. The real banner
        // fetches an ad and can fail for lack of one.
        text = "Ad"
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(0xE9, 0xF0, 0xFF))
        setTextColor(Color.rgb(0x6B, 0x7A, 0x99))
        post { adListener?.onAdLoaded() }
    }

    fun destroy() {
        destroyed = true
    }
}

class AdLoader private constructor(private val builder: Builder) {
    class Builder(internal val context: Context, internal val adUnitId: String) {
        internal var onLoaded: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener? = null
        internal var listener: AdListener? = null

        fun forNativeAd(listener: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener) = apply { onLoaded = listener }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(this)
    }

    fun loadAd(request: AdRequest) = post {
        builder.onLoaded?.onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd("Native ad", "No ad service stands behind this one."))
        builder.listener?.onAdLoaded()
    }
}

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

/** A full-screen ad shows once: it reports shown and dismissed, and a second show fails. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    /**
     * Shown and dismissed fire back to back in one main-thread task, while in the real SDK
     * dismissal waits for the user to close the ad.
     */
    protected fun present(onShown: () -> Unit) = post {
        val callback = fullScreenContentCallback
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", "stand-in"))
            return@post
        }
        shown = true
        callback?.onAdShowedFullScreenContent()
        onShown()
        callback?.onAdDismissedFullScreenContent()
    }
}
