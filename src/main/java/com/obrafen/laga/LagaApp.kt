package com.obrafen.laga

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.util.Log

class LagaApp : Application() {

    companion object {
        const val CHANNEL = "transfer"

        lateinit var instance: LagaApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // An uncaught exception shows its trace on the crash screen, in a task of its own.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            startActivity(
                Intent(this, CrashActivity::class.java)
                    .putExtra("trace", Log.getStackTraceString(e))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            Process.killProcess(Process.myPid())
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(CHANNEL, "Transfers", NotificationManager.IMPORTANCE_LOW))
        }
        Ads.prefs = getSharedPreferences("ads", MODE_PRIVATE)
        Ads.adFreeUntil = Ads.prefs.getLong("adFreeUntil", 0L)
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        Ads.online = Ads.watchNetworkHas(cm, cm.activeNetwork)
        cm.registerDefaultNetworkCallback(AdsNetworkCallback(this, cm))
    }
}
