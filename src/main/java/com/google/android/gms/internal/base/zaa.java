/*
 * Base for binder proxies that hold a remote IBinder and an interface descriptor. zza obtains a
 * request parcel that already carries the descriptor token; callers write their arguments into it
 * and pass it, with a transaction code, to one of the send methods. Every send method recycles the
 * request parcel. zzB and zzcZ return the reply, which the caller then owns and must recycle. zzr
 * and zzda recycle the reply themselves, and zzdb makes a one-way call with no reply.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zaa implements IInterface {
    public final int $r8$classId;
    public final IBinder zaa;
    /**
     * Descriptor written as the interface token at the start of every parcel that zza returns.
     */
    public final String zab;

    public zaa(IBinder iBinder, String str, int i) {
        this.$r8$classId = i;
        this.zaa = iBinder;
        this.zab = str;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.$r8$classId) {
            case 0:
                return this.zaa;
            case 1:
                return this.zaa;
            case 2:
                return this.zaa;
            default:
                return this.zaa;
        }
    }

    public Parcel zzB(Parcel parcel, int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous; readException rethrows any exception the remote
            // side wrote into the reply.
            this.zaa.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public void zzda(Parcel data, int i) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.zaa.transact(i, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            // rethrow$ lets a checked RemoteException from transact pass out unchanged, even
            // though this method declares no throws clause.
            throw rethrow$(t);
        }
    }

    public void zzdb(Parcel data, int i) {
        try {
            try {
                // Flag 1 is FLAG_ONEWAY: the call returns without waiting, so there is no reply
                // parcel and no remote exception to read.
                this.zaa.transact(i, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public Parcel zza() {
        switch (this.$r8$classId) {
            case 1:
                Parcel parcelObtain = Parcel.obtain();
                parcelObtain.writeInterfaceToken(this.zab);
                return parcelObtain;
            case 2:
                Parcel parcelObtain2 = Parcel.obtain();
                parcelObtain2.writeInterfaceToken(this.zab);
                return parcelObtain2;
            default:
                Parcel parcelObtain3 = Parcel.obtain();
                parcelObtain3.writeInterfaceToken(this.zab);
                return parcelObtain3;
        }
    }

    public Parcel zzcZ(Parcel data, int i) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.zaa.transact(i, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    public void zzr(Parcel data, int i) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.zaa.transact(i, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
