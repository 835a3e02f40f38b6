package com.obrafen.laga;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;

/**
 * Foreground service that keeps a transfer alive while the app is in the background.
 */
public final class TransferService extends Service {
    public static final int $r8$clinit;

    static {
        $r8$clinit = 0;
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Notification n = AdsKt.build(this, "Laga Share", "Transfer in progress", 0);
        // On API 29 and later the helper starts the foreground service through the newer API; both
        // paths return START_NOT_STICKY (2), so the system does not restart the service after it
        // is killed.
        if (Build.VERSION.SDK_INT >= 29) {
            Trace$$ExternalSyntheticApiModelOutline0.m(this, n);
            return 2;
        }
        // Id 7 identifies this notification; reusing it replaces the notification instead of
        // adding another.
        startForeground(7, n);
        return 2;
    }
}
