// Stand-in for Google Play services' Nearby Connections entry point (play-services-nearby is not
// served, and it drives Bluetooth and Wi-Fi radios that no machine here has). Every client it
// hands out talks over one in-process medium, so two clients in one process reach each other.
package com.google.android.gms.nearby

import android.content.Context
import com.google.android.gms.nearby.connection.ConnectionsClient

object Nearby {
    @JvmStatic
    fun getConnectionsClient(context: Context): ConnectionsClient = ConnectionsClient(context.applicationContext)
}
