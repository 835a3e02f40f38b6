/*
 * Handler whose dispatch route is chosen by the id given at construction. Id 1 goes through zza,
 * and every other id goes straight to Handler's default dispatch. zza itself calls the default, so
 * a subclass that overrides zza changes dispatch only for id 1.
 */
package com.google.android.gms.internal.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class zau extends Handler {
    public final int $r8$classId;

    public zau(Looper looper, int i) {
        super(looper);
        this.$r8$classId = i;
        if (i != 3) {
            Looper.getMainLooper();
        }
    }

    @Override
    public void dispatchMessage(Message message) {
        switch (this.$r8$classId) {
            case 0:
                super.dispatchMessage(message);
                return;
            case 1:
                zza(message);
                return;
            case 2:
                super.dispatchMessage(message);
                return;
            default:
                super.dispatchMessage(message);
                return;
        }
    }

    public void zza(Message message) {
        super.dispatchMessage(message);
    }

    /**
     * Handler's default dispatch offers each message to this callback before handleMessage.
     */
    public zau(Looper looper, Handler.Callback callback, int i) {
        super(looper, callback);
        this.$r8$classId = i;
    }
}
