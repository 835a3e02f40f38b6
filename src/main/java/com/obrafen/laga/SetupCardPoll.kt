package com.obrafen.laga

import android.app.Activity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Refreshes the radio state every 1.5 s while the setup card is on screen. */
internal suspend fun setupCardPoll(activity: Activity, st: MutableState<RadioState>) {
    // Ends only when the collecting coroutine is cancelled, as when the card leaves composition.
    while (true) {
        st.value = WifiProber.read(activity)
        // Read first, then wait, so the state is refreshed immediately on entry.
        delay(1_500)
    }
}
