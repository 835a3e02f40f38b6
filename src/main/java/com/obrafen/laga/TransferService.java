package com.obrafen.laga;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Foreground service that keeps a transfer alive while the app is in the background.
 */
public final class TransferService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Notification n = build(this, "Laga Share", "Transfer in progress", 0);
        // On API 29 and later the foreground service is started with its type; both paths return
        // START_NOT_STICKY, so the system does not restart the service after it is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(7, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            return START_NOT_STICKY;
        }
        // Id 7 identifies this notification; reusing it replaces the notification instead of
        // adding another.
        startForeground(7, n);
        return START_NOT_STICKY;
    }

    /** The transfer notification on the "transfer" channel; tapping it opens the app. */
    public static Notification build(Context ctx, String title, String text, int percent) {
        Intent open = new Intent(ctx, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return new NotificationCompat.Builder(ctx, LagaApp.CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(100, percent, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(PendingIntent.getActivity(ctx, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    /** Ends the service and removes its notification. */
    public static void stop(Context ctx) {
        ctx.stopService(new Intent(ctx, TransferService.class));
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7);
    }
}
