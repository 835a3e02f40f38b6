package com.obrafen.laga

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd

/** A banner while ads may show; the ad is destroyed when it leaves the screen. */
@Composable
fun BannerAd(modifier: Modifier = Modifier) {
    // Returning before AndroidView means no AdView is built or loaded while ads are hidden.
    if (!Ads.visible) return
    AndroidView(
        factory = { ctx ->
            AdView(ctx).apply {
                setAdSize(AdSize.BANNER)
                adUnitId = "<BANNER_AD_UNIT_ID>"
                adListener = AdsAdListener(0)
                // The factory runs once per view, so the request goes out once and recomposition
                // never reloads the banner.
                loadAd(AdRequest.Builder().build())
            }
        },
        modifier = modifier.fillMaxWidth(),
        onRelease = { SharedFunction(0)(it) },
    )
}

/** A native ad laid out as a card while ads may show; [full] adds the ad's body text. */
@Composable
fun NativeAdCard(modifier: Modifier = Modifier, full: Boolean) {
    if (!Ads.visible) return
    val ctx = LocalContext.current
    // The loaded ad is kept across recompositions; writing it from forNativeAd redraws the card.
    val ad = remember { mutableStateOf<NativeAd?>(null) }
    // A Unit key runs the load once each time the card enters composition, not on every
    // recomposition.
    DisposableEffect(Unit) {
        AdLoader.Builder(ctx, "<NATIVE_AD_UNIT_ID>")
            .forNativeAd { ad.value = it }
            .withAdListener(AdsAdListener(1))
            .build()
            .loadAd(AdRequest.Builder().build())
        // The effect must end with a DisposableEffectResult; this one runs when the card leaves
        // composition.
        SharedDisposable(0, ad)
    }
    // Nothing is drawn until the loader delivers an ad, and nothing at all if none arrives.
    val loaded = ad.value ?: return
    Card(modifier) {
        Column(Modifier.padding(14.dp)) {
            Text("Ad", color = Ui.Amber, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            Text(loaded.headline.orEmpty(), color = Ui.Text, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            if (full) Text(loaded.body.orEmpty(), color = Ui.Muted, fontSize = 13.sp)
        }
    }
}
