package com.obrafen.laga

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface

/** Ways to hand this app to another phone: Bluetooth, the local address with its QR code, a hotspot. */
object AppShare {

    /** A running local-only hotspot; web is this phone's address on it. */
    class Hotspot(
        val ssid: String,
        val password: String,
        val reservation: WifiManager.LocalOnlyHotspotReservation,
        val web: String?,
    ) {
        /**
         * For example, esc("a;b") returns a\;b, with one backslash before the reserved character.
         */
        companion object {
            /** Escapes the characters that the WIFI: join code reserves. */
            fun esc(s: String) = s.replace(Regex("([\\\\;,:\"])"), "\\\\$1")
        }
    }

    /** This phone's IPv4 address on its Wi-Fi or hotspot (a private one first), or "" when it has none. */
    fun localIp(): String = runCatching {
        // Any exception while listing interfaces or addresses ends in "" rather than failing the
        // caller.
        val addresses = NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>()
        (addresses.firstOrNull { it.isSiteLocalAddress } ?: addresses.firstOrNull())?.hostAddress
    }.getOrNull() ?: ""

    /** A QR code of [text], black on white. */
    fun qr(text: String): Bitmap {
        // A 512 by 512 matrix with a one-module quiet zone instead of the default wider margin.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512, mapOf(EncodeHintType.MARGIN to 1))
        // Pixels are row-major: index i is column i % width and row i / width, so with width 512,
        // i = 1025 is x 1, y 2.
        val pixels = IntArray(m.width * m.height) { if (m[it % m.width, it / m.width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, m.width, m.height, Bitmap.Config.ARGB_8888)
    }

    /** Starts Android's local-only hotspot; [done] gets it, or why it couldn't start. */
    fun startHotspot(ctx: Context, done: (Result<Hotspot>) -> Unit) {
        // The application context keeps the WifiManager from holding on to an activity.
        val wifi = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // These callbacks run on the main thread through the Handler passed below.
        val callback = object : WifiManager.LocalOnlyHotspotCallback() {
            override fun onStarted(reservation: WifiManager.LocalOnlyHotspotReservation) {
                // From Android R the reservation gives a SoftApConfiguration; earlier versions
                // only a WifiConfiguration.
                val (ssid, password) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    reservation.softApConfiguration.run { @Suppress("DEPRECATION") ssid to passphrase }
                } else {
                    @Suppress("DEPRECATION") reservation.wifiConfiguration!!.run { SSID to preSharedKey }
                }
                // Missing values become "", and the address is read only once the hotspot is up,
                // so its interface is included.
                done(Result.success(Hotspot(ssid.orEmpty(), password.orEmpty(), reservation, localIp())))
            }

            // reason is one of WifiManager's local-only hotspot error codes.
            override fun onFailed(reason: Int) {
                done(Result.failure(IllegalStateException("Couldn't make the hotspot (reason $reason). Turn off Wi-Fi tethering and try again.")))
            }
        }
        // Without the permission, or with a hotspot already on, Android throws instead of calling back.
        runCatching { wifi.startLocalOnlyHotspot(callback, Handler(Looper.getMainLooper())) }
            .onFailure { done(Result.failure(it)) }
    }

    /** Offers this app's APK to Bluetooth's sharing screen, or to any app that takes it. */
    fun shareByBluetooth(activity: Activity) {
        // getUriForFile below throws unless this folder is among the provider's configured paths.
        val share = File(activity.cacheDir, "share").apply { mkdirs() }
        // The cached copy is rewritten only when its length differs from the installed APK.
        val apk = File(share, "Laga-Share.apk")
        val src = File(activity.applicationInfo.sourceDir)
        // Under LocalServer's lock and check, so a Wi-Fi download of the same copy isn't cut short.
        synchronized(LocalServer::class.java) { if (!apk.exists() || apk.length() != src.length()) src.copyTo(apk, overwrite = true) }
        // The read grant lets the receiving app open the content uri without storage access.
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/vnd.android.package-archive")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".files", apk))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Aiming at the Bluetooth package skips the chooser; when nothing there answers, every app
        // that takes the file is offered.
        val bluetooth = Intent(send).setPackage("com.android.bluetooth")
        activity.startActivity(
            if (bluetooth.resolveActivity(activity.packageManager) != null) bluetooth
            else Intent.createChooser(send, "Send Laga Share")
        )
    }
}
