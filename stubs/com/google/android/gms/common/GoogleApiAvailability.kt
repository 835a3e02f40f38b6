// Stand-in for play-services-base's GoogleApiAvailability (the Play services app of a phone is not
// rebuilt, and the real class looks for its signed package): Play services count as available when
// the package com.google.android.gms is installed.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class GoogleApiAvailability private constructor() {

    /** 0 (SUCCESS) when the Play services package is installed, else 1 (SERVICE_MISSING). */
    fun isGooglePlayServicesAvailable(context: Context): Int = try {
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        0
    } catch (e: PackageManager.NameNotFoundException) {
        1
    }

    companion object {
        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }
}
