/*
 * Drives the app's screen flow. boot runs at creation and can be called again: it resets the
 * splash state, then updates progress and label while it checks this phone and reloads history,
 * and finally moves on to Home or Pick. go, home and remove handle later navigation and reuse the
 * stored history.
 */
package com.obrafen.laga

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.common.GoogleApiAvailability

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LagaViewModel(val app: Application) : AndroidViewModel(app) {
    val engine = Engine.instance
    val history = History(app)
    var screen by mutableStateOf(Screen.Splash)
    var progress by mutableFloatStateOf(0f)
    var label by mutableStateOf("Starting")
    var blocked by mutableStateOf<String?>(null)
    var records by mutableStateOf(history.all())

    init { boot() }
    fun boot() {
        screen = Screen.Splash
        blocked = null
        progress = 0f
        label = "Starting"
        viewModelScope.launch {
            val started = System.currentTimeMillis()
            progress = .3f
            label = "Checking this phone"
            // A non-zero result means Play services can't be used, so blocked is set and the
            // coroutine returns, leaving the screen on Splash.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) != 0) {
                blocked = "Laga Share needs Google Play services on this phone to link to other phones."
                label = "Can't start"
                return@launch
            }
            progress = .7f
            label = "Getting ready"
            records = history.all()
            progress = 1f
            label = "Ready"
            // Keep the splash visible for at least 700 ms
            delay((700L - (System.currentTimeMillis()-started)).coerceAtLeast(0L))
            // If the checks took 250 ms, the wait is 450 ms; past 700 ms it is zero. Items already
            // picked send the user to Pick instead of Home.
            screen = if (engine.picked.value.isNotEmpty()) Screen.Pick else Screen.Home
        }
    }
    fun go(s: Screen) {
        // History is reread only on entering that screen, so records from later adds show up
        // there.
        if (s == Screen.History) records = history.all()
        screen = s
    }
    /**
     * Engine work is cancelled before returning Home.
     */
    fun home() { engine.cancel(); screen = Screen.Home }
    fun remove(picked: Picked) = PickedRemover(this, picked)()
}
