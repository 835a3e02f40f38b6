/*
 * Opens one system screen chosen by mode: 0 shows the downloads list, 1 asks to enable Bluetooth,
 * 2 opens Wi-Fi settings, 3 opens location settings, and any other value shares through Bluetooth
 * via AppShare.
 */
package com.obrafen.laga

import android.app.Activity
import android.app.DownloadManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.provider.Settings

class SettingsAction(private val activity: Activity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Only mode 0 and the default branch catch exceptions; in modes 1 to 3, an exception
            // from startActivity reaches the caller.
            0 -> runCatching {
                activity.startActivity(
                    Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            1 -> activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            // On Android 10 (API 29) and later, the Wi-Fi settings panel opens; older versions
            // open the full Wi-Fi settings screen.
            2 -> activity.startActivity(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Intent(Settings.Panel.ACTION_WIFI)
                else Intent(Settings.ACTION_WIFI_SETTINGS)
            )
            3 -> activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            else -> runCatching {
                AppShare.shareByBluetooth(activity)
            }
        }
    }
}
