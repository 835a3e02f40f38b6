package com.obrafen.laga

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class MainActivity : ComponentActivity() {
    private val model: LagaViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asked for by the Bluetooth card: offers this app's APK to Bluetooth, then steps back.
        if (intent.action == BluetoothMode.SEND) {
            SettingsAction(this, 4)()
            finish()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutCompat.setLayoutInDisplayCutoutMode(window.attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
        }
        // Files shared into the app become the picks; the start then goes to Pick.
        val shared = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java))
            Intent.ACTION_SEND_MULTIPLE -> IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java).orEmpty()
            else -> emptyList()
        }
        if (shared.isNotEmpty()) model.engine.pick(shared)
        val consent = UserMessagingPlatform.getConsentInformation(this)
        val listener = ConsentUpdateListener(this, consent)
        consent.requestConsentInfoUpdate(this, ConsentRequestParameters.Builder().build(), listener, listener)
        setContent { WrappedContent(@Composable { ScreenHost(model, this, 0)() }, 2)() }
    }
}
