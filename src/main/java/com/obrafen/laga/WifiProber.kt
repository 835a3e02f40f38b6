package com.obrafen.laga

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.location.LocationManagerCompat

/** Reads whether the radios that nearby phones need are on. */
object WifiProber {
    fun read(activity: Activity): RadioState {
        // A radio counts as off when its service or adapter is missing, because a null result
        // never equals true.
        val bluetooth = activity.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true
        val wifi = activity.applicationContext.getSystemService(WifiManager::class.java)?.isWifiEnabled == true
        // The location flag is read on every Android version, but the last field says whether it
        // matters.
        val location = activity.getSystemService(LocationManager::class.java)?.let { LocationManagerCompat.isLocationEnabled(it) } == true
        // Before Android 13, finding nearby phones over Wi-Fi needs Location on.
        return RadioState(bluetooth, wifi, location, Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
    }
}
