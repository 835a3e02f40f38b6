/*
 * Rebuilds one of 30 parcelable types from a Parcel, choosing the type by the classId fixed at
 * construction, and writes one of them, GetServiceRequest, back out. Most ids are read the same
 * way. MathKt.validateObjectHeader supplies an end offset, and a loop reads one int header per
 * field. Each header's low 16 bits pick a branch, and ids without a branch are skipped; end is
 * then handed to MathKt.ensureAtEnd. Fields may arrive in any order, a repeated id overwrites the
 * earlier value, and an absent id leaves the local default in place. newArray maps the same ids to
 * typed arrays, and the companion writer emits exactly the ids that case 22 reads back.
 */
package com.google.android.gms.appset

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.formats.PublisherAdViewOptions
import com.google.android.gms.ads.internal.offline.buffering.zza
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.zzbb
import com.google.android.gms.ads.internal.zzl
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.zat
import com.google.android.gms.common.internal.zav
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.internal.measurement.zzcl
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.Strategy
import com.google.android.gms.nearby.connection.zzaa
import com.google.android.gms.nearby.connection.zzac
import com.google.android.gms.nearby.connection.zzae

import java.util.ArrayList

import kotlin.math.MathKt
import kotlin.ranges.RangesKt

/**
 * Parcelable creator shared by several parcelable types; [classId] selects the type
 * that is read or whose array is created.
 */
public class zzd(@JvmField val classId: Int) : Parcelable.Creator<Any> {

    /**
     * Every branch builds and returns a new object from the parcel's current position. Any classId
     * outside 0 to 28, including a negative one, falls through to the final else branch and is
     * read as AdvertisingOptions, the same type newArray picks for such ids. Branches 1, 2 and 3
     * use no object header. All the others bound their reads with an end offset. If a MathKt
     * helper throws, the exception leaves this method and no object is returned.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (classId) {
            0 -> {
                // The offset returned here is the limit for the loop below. Reading stops as soon
                // as dataPosition reaches it, so the loop never sees any bytes after end, even if
                // the parcel holds more.
                val end = MathKt.validateObjectHeader(parcel)
                var str: String? = null
                var i = 0
                // Each pass consumes one header plus that field's payload through a MathKt reader.
                // The loop keeps its place only because every branch, including the skip branch,
                // is given the header.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    // The nested ifs test id 1, then id 2, and route everything else to the skip
                    // call. This is the same dispatch as the when blocks in the larger branches,
                    // just written out by hand.
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            // Ids this branch does not know go to skipUnknownField with their
                            // header rather than being ignored. The next pass reads a header from
                            // wherever the position is left, so dropping this call would make the
                            // loop read the unknown field's payload as a header.
                            MathKt.skipUnknownField(parcel, header)
                        } else {
                            // Id 2 is an int that stays 0 when absent. A parcel holding only id 1
                            // with "x" yields zzc("x", 0).
                            i = MathKt.readInt(parcel, header)
                        }
                    } else {
                        str = MathKt.createString(parcel, header)
                    }
                }
                // Runs once, after the loop, with the same end offset that bounded it.
                MathKt.ensureAtEnd(parcel, end)
                // The constructor takes the id 1 string first and the id 2 int second. The
                // unqualified zzc resolves in this package, not to the overlay type built in case
                // 7.
                return zzc(str, i)
            }
            // This layout has no object header. An int comes first, then an int flag. A flag of 0
            // means no Intent, and any other value means an Intent follows and is read with
            // Intent.CREATOR. Kotlin evaluates constructor arguments left to right, which
            // guarantees the first int is consumed before the flag is read.
            1 -> return ActivityResult(
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Intent.CREATOR.createFromParcel(parcel)
                }
            )
            // The whole read is delegated to the IntentSenderRequest constructor that takes a
            // Parcel. The layout consumed is whatever that constructor reads, so no end check runs
            // here.
            2 -> return IntentSenderRequest(parcel)
            // The read is delegated to ParcelImpl's Parcel constructor in the same way. The parcel
            // position after return depends entirely on that constructor.
            3 -> return ParcelImpl(parcel)
            4 -> {
                // Id 1 is a boolean that defaults to false, and id 2 is a binder that defaults to
                // null. Both are passed in id order to AdManagerAdViewOptions.
                val end = MathKt.validateObjectHeader(parcel)
                var field1 = false
                var field2: IBinder? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            MathKt.skipUnknownField(parcel, header)
                        } else {
                            field2 = MathKt.readIBinder(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readBoolean(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return AdManagerAdViewOptions(field1, field2)
            }
            // This follows the case 4 pattern with a third id. Ids 2 and 3 are both binders read
            // the same way, so swapping their branches would silently swap the two binder
            // arguments of PublisherAdViewOptions without any error.
            5 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1 = false
                var field2: IBinder? = null
                var field3: IBinder? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                MathKt.skipUnknownField(parcel, header)
                            } else {
                                field3 = MathKt.readIBinder(parcel, header)
                            }
                        } else {
                            field2 = MathKt.readIBinder(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readBoolean(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return PublisherAdViewOptions(field1, field2, field3)
            }
            // Three optional strings, ids 1 to 3, each null when absent. They are passed in id
            // order to the buffering zza type. The same class is reached through the import in
            // newArray.
            6 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1: String? = null
                var field2: String? = null
                var field3: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                MathKt.skipUnknownField(parcel, header)
                            } else {
                                field3 = MathKt.createString(parcel, header)
                            }
                        } else {
                            field2 = MathKt.createString(parcel, header)
                        }
                    } else {
                        field1 = MathKt.createString(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return com.google.android.gms.ads.internal.offline.buffering.zza(field1, field2, field3)
            }
            // This branch has no case for id 1, so an id 1 field is skipped like any unknown id.
            // Ids 2 to 8 are strings, id 9 is an Intent, id 10 is a binder and id 11 is a boolean.
            // Each stays null or false when absent.
            7 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field2: String? = null
                var field3: String? = null
                var field4: String? = null
                var field5: String? = null
                var field6: String? = null
                var field7: String? = null
                var field8: String? = null
                var intent: Intent? = null
                var binder: IBinder? = null
                var field11 = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> {
                            field2 = MathKt.createString(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.createString(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.createString(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.createString(parcel, header)
                        }
                        '\u0006' -> {
                            field6 = MathKt.createString(parcel, header)
                        }
                        '\u0007' -> {
                            field7 = MathKt.createString(parcel, header)
                        }
                        '\u0008' -> {
                            field8 = MathKt.createString(parcel, header)
                        }
                        '\u0009' -> {
                            // The Intent is a nested parcelable. It is read through
                            // MathKt.createParcelable with the platform Intent.CREATOR and then
                            // cast to the nullable Intent type the local holds.
                            intent = MathKt.createParcelable(
                                parcel,
                                header,
                                Intent.CREATOR
                            ) as Intent?
                        }
                        '\u000A' -> {
                            binder = MathKt.readIBinder(parcel, header)
                        }
                        '\u000B' -> {
                            field11 = MathKt.readBoolean(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                // The type is written fully qualified because the unqualified zzc in this package
                // is the different class built in case 0. The ten arguments follow ids 2 to 11 in
                // order.
                return com.google.android.gms.ads.internal.overlay.zzc(
                    field2, field3, field4, field5, field6, field7, field8, intent, binder, field11
                )
            }
            // The largest fixed branch. There are no cases for ids 1, 15 or 20 to 23, so those are
            // skipped. The locals are named after their ids, and the constructor below receives
            // them in ascending id order; a new field would keep that order.
            8 -> {
                val end = MathKt.validateObjectHeader(parcel)
                // Id 30 is a long that defaults to 0L. It is declared first here but passed last
                // to AdOverlayInfoParcel, so declaration order says nothing about argument order.
                var field30 = 0L
                var field8 = false
                var field11 = 0
                var field12 = 0
                var field29 = false
                var field2: com.google.android.gms.ads.internal.overlay.zzc? = null
                var field3: IBinder? = null
                var field4: IBinder? = null
                var field5: IBinder? = null
                var field6: IBinder? = null
                var field7: String? = null
                var field9: String? = null
                var field10: IBinder? = null
                var field13: String? = null
                var versionInfoParcel: VersionInfoParcel? = null
                var field16: String? = null
                var field17: zzl? = null
                var field18: IBinder? = null
                var field19: String? = null
                var field24: String? = null
                var field25: String? = null
                var field26: IBinder? = null
                var field27: IBinder? = null
                var field28: IBinder? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> {
                            // Id 2 holds a whole nested overlay.zzc object. It is read with that
                            // class's own CREATOR and cast to the nullable local type. The nested
                            // object's bytes are consumed inside this one field, before the next
                            // header is read.
                            field2 = MathKt.createParcelable(
                                parcel,
                                header,
                                com.google.android.gms.ads.internal.overlay.zzc.CREATOR
                            ) as com.google.android.gms.ads.internal.overlay.zzc?
                        }
                        '\u0003' -> {
                            field3 = MathKt.readIBinder(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.readIBinder(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.readIBinder(parcel, header)
                        }
                        '\u0006' -> {
                            field6 = MathKt.readIBinder(parcel, header)
                        }
                        '\u0007' -> {
                            field7 = MathKt.createString(parcel, header)
                        }
                        '\u0008' -> {
                            // Id 8 is the only boolean among the early ids. It defaults to false
                            // and sits between the id 7 and id 9 strings in the argument list.
                            field8 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0009' -> {
                            field9 = MathKt.createString(parcel, header)
                        }
                        '\u000A' -> {
                            field10 = MathKt.readIBinder(parcel, header)
                        }
                        '\u000B' -> {
                            // Ids 11 and 12 are plain ints that default to 0 when the parcel
                            // leaves them out.
                            field11 = MathKt.readInt(parcel, header)
                        }
                        '\u000C' -> {
                            field12 = MathKt.readInt(parcel, header)
                        }
                        '\u000D' -> {
                            field13 = MathKt.createString(parcel, header)
                        }
                        '\u000E' -> {
                            // Id 14 is a nested VersionInfoParcel read with
                            // VersionInfoParcel.CREATOR. It stays null when absent.
                            versionInfoParcel = MathKt.createParcelable(
                                parcel,
                                header,
                                VersionInfoParcel.CREATOR
                            ) as VersionInfoParcel?
                        }
                        '\u0010' -> {
                            field16 = MathKt.createString(parcel, header)
                        }
                        '\u0011' -> {
                            // Id 17 is a nested zzl read with zzl.CREATOR and cast. It is the same
                            // imported type that case 11 constructs.
                            field17 = MathKt.createParcelable(parcel, header, zzl.CREATOR) as zzl?
                        }
                        '\u0012' -> {
                            field18 = MathKt.readIBinder(parcel, header)
                        }
                        '\u0013' -> {
                            field19 = MathKt.createString(parcel, header)
                        }
                        '\u0018' -> {
                            field24 = MathKt.createString(parcel, header)
                        }
                        '\u0019' -> {
                            field25 = MathKt.createString(parcel, header)
                        }
                        '\u001A' -> {
                            field26 = MathKt.readIBinder(parcel, header)
                        }
                        '\u001B' -> {
                            field27 = MathKt.readIBinder(parcel, header)
                        }
                        '\u001C' -> {
                            field28 = MathKt.readIBinder(parcel, header)
                        }
                        '\u001D' -> {
                            field29 = MathKt.readBoolean(parcel, header)
                        }
                        '\u001E' -> {
                            field30 = MathKt.readLong(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return AdOverlayInfoParcel(
                    field2,
                    field3,
                    field4,
                    field5,
                    field6,
                    field7,
                    field8,
                    field9,
                    field10,
                    field11,
                    field12,
                    field13,
                    versionInfoParcel,
                    field16,
                    field17,
                    field18,
                    field19,
                    field24,
                    field25,
                    field26,
                    field27,
                    field28,
                    field29,
                    field30
                )
            }
            // Ids 2 to 6 are a string, two ints and two booleans, with no id 1 branch. A parcel
            // holding only id 2 with "v" yields VersionInfoParcel("v", 0, 0, false, false).
            9 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field3 = 0
                var field4 = 0
                var field5 = false
                var field6 = false
                var field2: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                if (fieldId != '\u0005') {
                                    if (fieldId != '\u0006') {
                                        MathKt.skipUnknownField(parcel, header)
                                    } else {
                                        field6 = MathKt.readBoolean(parcel, header)
                                    }
                                } else {
                                    field5 = MathKt.readBoolean(parcel, header)
                                }
                            } else {
                                field4 = MathKt.readInt(parcel, header)
                            }
                        } else {
                            field3 = MathKt.readInt(parcel, header)
                        }
                    } else {
                        field2 = MathKt.createString(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return VersionInfoParcel(field2, field3, field4, field5, field6)
            }
            // Id 1 is a string and id 2 an int, passed to zzbb in that order. They default to null
            // and 0.
            10 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1: String? = null
                var field2 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            MathKt.skipUnknownField(parcel, header)
                        } else {
                            field2 = MathKt.readInt(parcel, header)
                        }
                    } else {
                        field1 = MathKt.createString(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return zzbb(field1, field2)
            }
            // Ids 2 to 10 mix booleans, a string, an int and one float. Unlike every other field
            // in this file, the float at id 6 has no dedicated MathKt reader. The zzl constructor
            // receives the values in id order.
            11 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field2 = false
                var field3 = false
                var field5 = false
                var f = 0.0f
                var field7 = 0
                var field8 = false
                var field9 = false
                var field10 = false
                var field4: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> {
                            field2 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.createString(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0006' -> {
                            // The float is taken with a raw parcel.readFloat right after
                            // MathKt.zzb is called with the header and 4. The two calls must stay
                            // together and in this order, since readFloat reads from wherever the
                            // position is. f stays 0.0f when id 6 is absent.
                            MathKt.zzb(parcel, header, 4)
                            f = parcel.readFloat()
                        }
                        '\u0007' -> {
                            field7 = MathKt.readInt(parcel, header)
                        }
                        '\u0008' -> {
                            field8 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0009' -> {
                            field9 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000A' -> {
                            field10 = MathKt.readBoolean(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return zzl(field2, field3, field4, field5, f, field7, field8, field9, field10)
            }
            // Ids 1 to 12 are an int, four strings, a Uri, a string, a long, a string, a Scope
            // list and two strings. field8 is declared last among the locals yet read at id 8 and
            // passed eighth to the constructor.
            12 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1 = 0
                var field2: String? = null
                var field3: String? = null
                var field4: String? = null
                var field5: String? = null
                var uri: Uri? = null
                var field7: String? = null
                var field9: String? = null
                var scopes: ArrayList<Scope>? = null
                var field11: String? = null
                var field12: String? = null
                var field8: Long = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            field1 = MathKt.readInt(parcel, header)
                        }
                        '\u0002' -> {
                            field2 = MathKt.createString(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.createString(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.createString(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.createString(parcel, header)
                        }
                        '\u0006' -> {
                            // The Uri at id 6 is read with the platform Uri.CREATOR and cast. It
                            // stays null when the parcel has no id 6.
                            uri = MathKt.createParcelable(parcel, header, Uri.CREATOR) as Uri?
                        }
                        '\u0007' -> {
                            field7 = MathKt.createString(parcel, header)
                        }
                        '\u0008' -> {
                            field8 = MathKt.readLong(parcel, header)
                        }
                        '\u0009' -> {
                            field9 = MathKt.createString(parcel, header)
                        }
                        '\u000A' -> {
                            // Id 10 becomes an ArrayList built by MathKt.createTypedList with
                            // Scope.CREATOR. When id 10 is absent, scopes remains null rather than
                            // an empty list.
                            scopes = MathKt.createTypedList(parcel, header, Scope.CREATOR)
                        }
                        '\u000B' -> {
                            field11 = MathKt.createString(parcel, header)
                        }
                        '\u000C' -> {
                            field12 = MathKt.createString(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                // All twelve values are passed in id order, including the long at position eight.
                return GoogleSignInAccount(field1, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12)
            }
            // Id 1 is an int and id 2 a string. Scope receives the id 2 string before the id 1
            // int, so here argument order differs from id order, and swapping them would not
            // compile only if the parameter types differ.
            13 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field2: String? = null
                var field1 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            MathKt.skipUnknownField(parcel, header)
                        } else {
                            field2 = MathKt.createString(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return Scope(field2, field1)
            }
            // Status is built from the id 1 int, id 2 string, id 3 PendingIntent and id 4
            // ConnectionResult, in id order. The two parcelable fields are read through their own
            // CREATORs and stay null when absent.
            14 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field2: String? = null
                var field1 = 0
                var pendingIntent: PendingIntent? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    MathKt.skipUnknownField(parcel, header)
                                } else {
                                    connectionResult = MathKt.createParcelable(
                                        parcel,
                                        header,
                                        ConnectionResult.CREATOR
                                    ) as ConnectionResult?
                                }
                            } else {
                                pendingIntent = MathKt.createParcelable(
                                    parcel,
                                    header,
                                    PendingIntent.CREATOR
                                ) as PendingIntent?
                            }
                        } else {
                            field2 = MathKt.createString(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return Status(field1, field2, pendingIntent, connectionResult)
            }
            // Id 1 is an int and id 2 is a list of MethodInvocation built with
            // MethodInvocation.CREATOR. The list stays null, not empty, when id 2 is missing.
            15 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var invocations: ArrayList<MethodInvocation>? = null
                var field1 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            MathKt.skipUnknownField(parcel, header)
                        } else {
                            invocations = MathKt.createTypedList(
                                parcel,
                                header,
                                MethodInvocation.CREATOR
                            )
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return TelemetryData(field1, invocations)
            }
            // Nine fields, ids 1 to 9. Id 9 defaults to -1 while the other ints and both longs
            // default to 0. A parcel that omits id 9 therefore gives MethodInvocation a last
            // argument of -1.
            16 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field6: String? = null
                var field7: String? = null
                var field9 = -1
                var field1 = 0
                var field2 = 0
                var field3 = 0
                var field8 = 0
                var field4: Long = 0
                var field5: Long = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            field1 = MathKt.readInt(parcel, header)
                        }
                        '\u0002' -> {
                            field2 = MathKt.readInt(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.readInt(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.readLong(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.readLong(parcel, header)
                        }
                        '\u0006' -> {
                            field6 = MathKt.createString(parcel, header)
                        }
                        '\u0007' -> {
                            field7 = MathKt.createString(parcel, header)
                        }
                        '\u0008' -> {
                            field8 = MathKt.readInt(parcel, header)
                        }
                        '\u0009' -> {
                            field9 = MathKt.readInt(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9)
            }
            // Ids 1 and 3 are ints, id 2 is an Account read with Account.CREATOR, and id 4 is a
            // nested GoogleSignInAccount. zat receives them in id order.
            17 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field3 = 0
                var field1 = 0
                var account: Account? = null
                var googleSignInAccount: GoogleSignInAccount? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    MathKt.skipUnknownField(parcel, header)
                                } else {
                                    googleSignInAccount = MathKt.createParcelable(
                                        parcel,
                                        header,
                                        GoogleSignInAccount.CREATOR
                                    ) as GoogleSignInAccount?
                                }
                            } else {
                                field3 = MathKt.readInt(parcel, header)
                            }
                        } else {
                            account = MathKt.createParcelable(
                                parcel,
                                header,
                                Account.CREATOR
                            ) as Account?
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return zat(field1, account, field3, googleSignInAccount)
            }
            // Id 1 is an int, id 2 a binder, id 3 a nested ConnectionResult, and ids 4 and 5
            // booleans. zav gets them in id order, with both booleans defaulting to false.
            18 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1 = 0
                var field4 = false
                var connectionResult: ConnectionResult? = null
                var binder: IBinder? = null
                var field5 = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        MathKt.skipUnknownField(parcel, header)
                                    } else {
                                        field5 = MathKt.readBoolean(parcel, header)
                                    }
                                } else {
                                    field4 = MathKt.readBoolean(parcel, header)
                                }
                            } else {
                                connectionResult = MathKt.createParcelable(
                                    parcel,
                                    header,
                                    ConnectionResult.CREATOR
                                ) as ConnectionResult?
                            }
                        } else {
                            binder = MathKt.readIBinder(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return zav(field1, binder, connectionResult, field4, field5)
            }
            // Ids 1, 4 and 5 are ints and ids 2 and 3 are booleans. All of them are primitives, so
            // a parcel missing every id yields RootTelemetryConfiguration(0, false, false, 0, 0).
            19 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field2 = false
                var field3 = false
                var field1 = 0
                var field4 = 0
                var field5 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        MathKt.skipUnknownField(parcel, header)
                                    } else {
                                        field5 = MathKt.readInt(parcel, header)
                                    }
                                } else {
                                    field4 = MathKt.readInt(parcel, header)
                                }
                            } else {
                                field3 = MathKt.readBoolean(parcel, header)
                            }
                        } else {
                            field2 = MathKt.readBoolean(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return RootTelemetryConfiguration(field1, field2, field3, field4, field5)
            }
            // Id 1 is a Bundle, id 2 a Feature array, id 3 an int and id 4 a nested
            // ConnectionTelemetryConfiguration. Unlike the constructor-based branches, the result
            // is created only after the end check and then filled property by property.
            20 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var bundle: Bundle? = null
                var features: Array<Feature>? = null
                var field3 = 0
                var connectionTelemetryConfiguration: ConnectionTelemetryConfiguration? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    MathKt.skipUnknownField(parcel, header)
                                } else {
                                    connectionTelemetryConfiguration = MathKt.createParcelable(
                                        parcel,
                                        header,
                                        ConnectionTelemetryConfiguration.CREATOR
                                    ) as ConnectionTelemetryConfiguration?
                                }
                            } else {
                                field3 = MathKt.readInt(parcel, header)
                            }
                        } else {
                            // MathKt.createTypedArray is given Feature.CREATOR, and its result is
                            // cast to a nullable Feature array. The array stays null when id 2 is
                            // absent.
                            features = MathKt.createTypedArray(parcel, header, Feature.CREATOR) as Array<Feature>?
                        }
                    } else {
                        bundle = MathKt.createBundle(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                // The object is created with its no-arg constructor only after MathKt.ensureAtEnd
                // has returned. If that call throws, no zzk is built. Properties zza to zzd take
                // ids 1 to 4 in order.
                val info = zzk()
                info.zza = bundle
                info.zzb = features
                info.zzc = field3
                info.zzd = connectionTelemetryConfiguration
                return info
            }
            // Id 1 is a nested RootTelemetryConfiguration, ids 2 and 3 booleans, ids 4 and 6 int
            // arrays, and id 5 an int. Both arrays stay null when absent and are passed in id
            // order.
            21 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field2 = false
                var field3 = false
                var field5 = 0
                var rootTelemetryConfiguration: RootTelemetryConfiguration? = null
                var field4: IntArray? = null
                var field6: IntArray? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            rootTelemetryConfiguration = MathKt.createParcelable(
                                parcel,
                                header,
                                RootTelemetryConfiguration.CREATOR
                            ) as RootTelemetryConfiguration?
                        }
                        '\u0002' -> {
                            field2 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.createIntArray(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.readInt(parcel, header)
                        }
                        '\u0006' -> {
                            field6 = MathKt.createIntArray(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return ConnectionTelemetryConfiguration(rootTelemetryConfiguration, field2, field3, field4, field5, field6)
            }
            // The one branch whose absent fields get non-null defaults. scopes starts as
            // GetServiceRequest.zza, bundle as a new empty Bundle, and both Feature arrays as
            // GetServiceRequest.zzb. field11 starts as the same array reference field10 holds
            // before any read. A field present in the parcel replaces only its own default.
            22 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var scopes: Array<Scope>? = GetServiceRequest.zza
                // A fresh Bundle is allocated on every read, even when id 7 later replaces it. An
                // object read without id 7 therefore still gets an empty, non-null Bundle.
                var bundle: Bundle? = Bundle()
                var field10: Array<Feature>? = GetServiceRequest.zzb
                var field11: Array<Feature>? = field10
                var field4: String? = null
                var binder: IBinder? = null
                var account: Account? = null
                var field15: String? = null
                var field1 = 0
                var field2 = 0
                var field3 = 0
                var field12 = false
                var field13 = 0
                var field14 = false
                // Id 9 has no branch and is skipped. The companion writer below never emits id 9,
                // so reader and writer agree on the field set.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            field1 = MathKt.readInt(parcel, header)
                        }
                        '\u0002' -> {
                            field2 = MathKt.readInt(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.readInt(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.createString(parcel, header)
                        }
                        '\u0005' -> {
                            binder = MathKt.readIBinder(parcel, header)
                        }
                        '\u0006' -> {
                            scopes = MathKt.createTypedArray(parcel, header, Scope.CREATOR) as Array<Scope>?
                        }
                        '\u0007' -> {
                            bundle = MathKt.createBundle(parcel, header)
                        }
                        '\u0008' -> {
                            account = MathKt.createParcelable(
                                parcel,
                                header,
                                Account.CREATOR
                            ) as Account?
                        }
                        '\u000A' -> {
                            field10 = MathKt.createTypedArray(
                                parcel,
                                header,
                                Feature.CREATOR
                            ) as Array<Feature>?
                        }
                        '\u000B' -> {
                            field11 = MathKt.createTypedArray(
                                parcel,
                                header,
                                Feature.CREATOR
                            ) as Array<Feature>?
                        }
                        '\u000C' -> {
                            field12 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000D' -> {
                            field13 = MathKt.readInt(parcel, header)
                        }
                        '\u000E' -> {
                            field14 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000F' -> {
                            field15 = MathKt.createString(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                // The arguments follow the ids 1 to 15 in ascending order, leaving out 9. This is
                // the same id sequence that the companion zza writes.
                return GetServiceRequest(
                    field1,
                    field2,
                    field3,
                    field4,
                    binder,
                    scopes,
                    bundle,
                    account,
                    field10,
                    field11,
                    field12,
                    field13,
                    field14,
                    field15
                )
            }
            // Ids 1 and 2 are ints, id 3 a PendingIntent and id 4 a string. ConnectionResult
            // receives them in id order.
            23 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1 = 0
                var pendingIntent: PendingIntent? = null
                var field4: String? = null
                var field2 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    MathKt.skipUnknownField(parcel, header)
                                } else {
                                    field4 = MathKt.createString(parcel, header)
                                }
                            } else {
                                pendingIntent = MathKt.createParcelable(
                                    parcel,
                                    header,
                                    PendingIntent.CREATOR
                                ) as PendingIntent?
                            }
                        } else {
                            field2 = MathKt.readInt(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return ConnectionResult(field1, field2, pendingIntent, field4)
            }
            // Id 3 is a long that defaults to -1L. Feature receives the id 2 int, then the id 3
            // long, then the id 1 string. A parcel with id 1 "f" and id 2 = 5 but no id 3 gives
            // Feature(5, -1L, "f").
            24 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field3 = -1L
                var field1: String? = null
                var field2 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                MathKt.skipUnknownField(parcel, header)
                            } else {
                                field3 = MathKt.readLong(parcel, header)
                            }
                        } else {
                            field2 = MathKt.readInt(parcel, header)
                        }
                    } else {
                        field1 = MathKt.createString(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return Feature(field2, field3, field1)
            }
            // Ids 1 and 2 are longs, id 3 a boolean, ids 4 to 6 strings, id 7 a Bundle and id 8 a
            // string. zzcl receives all eight in id order, and the bundle stays null when absent.
            25 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1: Long = 0
                var field2: Long = 0
                var field3 = false
                var field4: String? = null
                var field5: String? = null
                var field6: String? = null
                var bundle: Bundle? = null
                var field8: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            field1 = MathKt.readLong(parcel, header)
                        }
                        '\u0002' -> {
                            field2 = MathKt.readLong(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.createString(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.createString(parcel, header)
                        }
                        '\u0006' -> {
                            field6 = MathKt.createString(parcel, header)
                        }
                        '\u0007' -> {
                            bundle = MathKt.createBundle(parcel, header)
                        }
                        '\u0008' -> {
                            field8 = MathKt.createString(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return zzcl(field1, field2, field3, field4, field5, field6, bundle, field8)
            }
            // Ids 1 to 3 are ints and id 4 a boolean. As in case 20, the object is built with a
            // no-arg constructor after the end check, and properties zza to zzd take ids 1 to 4.
            26 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1 = 0
                var field2 = 0
                var field4 = false
                var field3 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    MathKt.skipUnknownField(parcel, header)
                                } else {
                                    field4 = MathKt.readBoolean(parcel, header)
                                }
                            } else {
                                field3 = MathKt.readInt(parcel, header)
                            }
                        } else {
                            field2 = MathKt.readInt(parcel, header)
                        }
                    } else {
                        field1 = MathKt.readInt(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                val result = zzaa()
                result.zza = field1
                result.zzb = field2
                result.zzc = field3
                result.zzd = field4
                return result
            }
            // Id 1 is a byte array and ids 2 and 3 are ints. They are copied onto a new zzac's
            // zza, zzb and zzc after the end check. The array stays null when id 1 is absent.
            27 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1: ByteArray? = null
                var field2 = 0
                var field3 = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                MathKt.skipUnknownField(parcel, header)
                            } else {
                                field3 = MathKt.readInt(parcel, header)
                            }
                        } else {
                            field2 = MathKt.readInt(parcel, header)
                        }
                    } else {
                        field1 = MathKt.createByteArray(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                val result = zzac()
                result.zza = field1
                result.zzb = field2
                result.zzc = field3
                return result
            }
            // Four byte arrays, ids 1 to 4, each null when absent. They are passed to the zzae
            // constructor in id order.
            28 -> {
                val end = MathKt.validateObjectHeader(parcel)
                var field1: ByteArray? = null
                var field2: ByteArray? = null
                var field3: ByteArray? = null
                var field4: ByteArray? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    val fieldId = header.toChar()
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    MathKt.skipUnknownField(parcel, header)
                                } else {
                                    field4 = MathKt.createByteArray(parcel, header)
                                }
                            } else {
                                field3 = MathKt.createByteArray(parcel, header)
                            }
                        } else {
                            field2 = MathKt.createByteArray(parcel, header)
                        }
                    } else {
                        field1 = MathKt.createByteArray(parcel, header)
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                return zzae(field1, field2, field3, field4)
            }
            else -> {
                // Reached for every classId above 28 and for negative ones. Ids 1 to 34 each have
                // a branch. The booleans for ids 2, 3, 4, 5, 9, 10, 11, 21, 23, 26, 29, 32, 33 and
                // 34 default to true, so an absent field is not the same as one written as false.
                val end = MathKt.validateObjectHeader(parcel)
                var strategy: Strategy? = null
                var field2 = true
                var field3 = true
                var field4 = true
                var field5 = true
                var field6: ByteArray? = null
                var field7 = false
                var parcelUuid: ParcelUuid? = null
                var field9 = true
                var field10 = true
                var field11 = true
                var field12 = false
                var field13 = false
                var field14 = false
                var field15: Int = 0
                var field16: Int = 0
                var field17: ByteArray? = null
                var field18: Long = 0
                var field19: Array<zzac>? = null
                var field20 = false
                var field21 = true
                var field22 = false
                var field23 = true
                var field24: IntArray? = null
                var field25: IntArray? = null
                var field26 = true
                var field27: Int = 0
                var field28: ByteArray? = null
                var field29 = true
                var field30: Int = 0
                var field31 = false
                var field32 = true
                var field33 = true
                var field34 = true
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            // Id 1 is a nested Strategy read with Strategy.CREATOR. It stays null
                            // when absent.
                            strategy = MathKt.createParcelable(
                                parcel,
                                header,
                                Strategy.CREATOR
                            ) as Strategy?
                        }
                        '\u0002' -> {
                            field2 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0003' -> {
                            field3 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0004' -> {
                            field4 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0005' -> {
                            field5 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0006' -> {
                            field6 = MathKt.createByteArray(parcel, header)
                        }
                        '\u0007' -> {
                            field7 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0008' -> {
                            // Id 8 is a ParcelUuid read with the platform ParcelUuid.CREATOR and
                            // cast. It is null unless the parcel carries id 8.
                            parcelUuid = MathKt.createParcelable(
                                parcel,
                                header,
                                ParcelUuid.CREATOR
                            ) as ParcelUuid?
                        }
                        '\u0009' -> {
                            field9 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000A' -> {
                            field10 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000B' -> {
                            field11 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000C' -> {
                            field12 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000D' -> {
                            field13 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000E' -> {
                            field14 = MathKt.readBoolean(parcel, header)
                        }
                        '\u000F' -> {
                            field15 = MathKt.readInt(parcel, header)
                        }
                        '\u0010' -> {
                            field16 = MathKt.readInt(parcel, header)
                        }
                        '\u0011' -> {
                            field17 = MathKt.createByteArray(parcel, header)
                        }
                        '\u0012' -> {
                            // Id 18 is the only long in this branch and defaults to 0.
                            field18 = MathKt.readLong(parcel, header)
                        }
                        '\u0013' -> {
                            // Id 19 is an array of the same zzac type that case 27 builds, read
                            // with zzac.CREATOR. It stays null when absent.
                            field19 = MathKt.createTypedArray(parcel, header, zzac.CREATOR) as Array<zzac>?
                        }
                        '\u0014' -> {
                            field20 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0015' -> {
                            field21 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0016' -> {
                            field22 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0017' -> {
                            field23 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0018' -> {
                            field24 = MathKt.createIntArray(parcel, header)
                        }
                        '\u0019' -> {
                            field25 = MathKt.createIntArray(parcel, header)
                        }
                        '\u001A' -> {
                            field26 = MathKt.readBoolean(parcel, header)
                        }
                        '\u001B' -> {
                            field27 = MathKt.readInt(parcel, header)
                        }
                        '\u001C' -> {
                            field28 = MathKt.createByteArray(parcel, header)
                        }
                        '\u001D' -> {
                            field29 = MathKt.readBoolean(parcel, header)
                        }
                        '\u001E' -> {
                            field30 = MathKt.readInt(parcel, header)
                        }
                        '\u001F' -> {
                            field31 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0020' -> {
                            field32 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0021' -> {
                            field33 = MathKt.readBoolean(parcel, header)
                        }
                        '\u0022' -> {
                            field34 = MathKt.readBoolean(parcel, header)
                        }
                        else -> {
                            MathKt.skipUnknownField(parcel, header)
                        }
                    }
                }
                MathKt.ensureAtEnd(parcel, end)
                // The object is built with its no-arg constructor and filled afterwards.
                // Properties zza through zzH take ids 1 through 34 in order, with zzc_2 standing
                // in the zzc slot for id 3.
                val advertisingOptions = AdvertisingOptions()
                advertisingOptions.zza = strategy
                advertisingOptions.zzb = field2
                advertisingOptions.zzc_2 = field3
                advertisingOptions.zzd = field4
                advertisingOptions.zze = field5
                advertisingOptions.zzf = field6
                advertisingOptions.zzg = field7
                advertisingOptions.zzh = parcelUuid
                advertisingOptions.zzi = field9
                advertisingOptions.zzj = field10
                advertisingOptions.zzk = field11
                advertisingOptions.zzl = field12
                advertisingOptions.zzm = field13
                advertisingOptions.zzn = field14
                advertisingOptions.zzo = field15
                advertisingOptions.zzp = field16
                advertisingOptions.zzq = field17
                advertisingOptions.zzr = field18
                advertisingOptions.zzs = field19
                advertisingOptions.zzt = field20
                advertisingOptions.zzu = field21
                advertisingOptions.zzv = field22
                advertisingOptions.zzw = field23
                advertisingOptions.zzx = field24
                advertisingOptions.zzy = field25
                advertisingOptions.zzz = field26
                advertisingOptions.zzA = field27
                advertisingOptions.zzB = field28
                advertisingOptions.zzC = field29
                advertisingOptions.zzD = field30
                advertisingOptions.zzE = field31
                advertisingOptions.zzF = field32
                advertisingOptions.zzG = field33
                advertisingOptions.zzH = field34
                return advertisingOptions
            }
        }
    }

    /**
     * Returns an array of size nulls whose runtime element type matches what createFromParcel
     * builds for the same classId. The cast to Array<Any?> succeeds because JVM arrays are
     * covariant, which is why the unchecked-cast warning is suppressed. A negative size throws
     * NegativeArraySizeException. Any new id must be added to both when blocks.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (classId) {
            // This zzc is the appset-package type from case 0, while id 7 below names the overlay
            // type that shares the simple name.
            0 -> arrayOfNulls<zzc>(size)
            1 -> arrayOfNulls<ActivityResult>(size)
            2 -> arrayOfNulls<IntentSenderRequest>(size)
            3 -> arrayOfNulls<ParcelImpl>(size)
            4 -> arrayOfNulls<AdManagerAdViewOptions>(size)
            5 -> arrayOfNulls<PublisherAdViewOptions>(size)
            // zza resolves to the imported buffering.zza, the type case 6 constructs.
            6 -> arrayOfNulls<zza>(size)
            7 -> arrayOfNulls<com.google.android.gms.ads.internal.overlay.zzc>(size)
            8 -> arrayOfNulls<AdOverlayInfoParcel>(size)
            9 -> arrayOfNulls<VersionInfoParcel>(size)
            10 -> arrayOfNulls<zzbb>(size)
            11 -> arrayOfNulls<zzl>(size)
            12 -> arrayOfNulls<GoogleSignInAccount>(size)
            13 -> arrayOfNulls<Scope>(size)
            14 -> arrayOfNulls<Status>(size)
            15 -> arrayOfNulls<TelemetryData>(size)
            16 -> arrayOfNulls<MethodInvocation>(size)
            17 -> arrayOfNulls<zat>(size)
            18 -> arrayOfNulls<zav>(size)
            19 -> arrayOfNulls<RootTelemetryConfiguration>(size)
            20 -> arrayOfNulls<zzk>(size)
            21 -> arrayOfNulls<ConnectionTelemetryConfiguration>(size)
            22 -> arrayOfNulls<GetServiceRequest>(size)
            23 -> arrayOfNulls<ConnectionResult>(size)
            24 -> arrayOfNulls<Feature>(size)
            25 -> arrayOfNulls<zzcl>(size)
            26 -> arrayOfNulls<zzaa>(size)
            27 -> arrayOfNulls<zzac>(size)
            28 -> arrayOfNulls<zzae>(size)
            else -> arrayOfNulls<AdvertisingOptions>(size)
        } as Array<Any?>
    }

    /**
     * The companion holds the write side for GetServiceRequest only. No other type in this file
     * has a writer here.
     */
    companion object {
        /** Writes [getServiceRequest] to [parcel] in safe-parcel format. */
        @JvmStatic
        fun zza(getServiceRequest: GetServiceRequest, parcel: Parcel, flags: Int) {
            // The value returned by RangesKt.zza is kept and handed to RangesKt.zzb after the last
            // field. Every field write in this method sits between those two calls.
            val headerStart = RangesKt.zza(parcel, 20293)
            // Each fixed-width field is a RangesKt.zzc call with the field id and 4, followed by
            // exactly one raw writeInt. Ids 1 to 3 carry zzc_2, zzd_2 and zze, which case 22 reads
            // back as field1 to field3.
            RangesKt.zzc(parcel, 1, 4)
            parcel.writeInt(getServiceRequest.zzc_2)
            RangesKt.zzc(parcel, 2, 4)
            parcel.writeInt(getServiceRequest.zzd_2)
            RangesKt.zzc(parcel, 3, 4)
            parcel.writeInt(getServiceRequest.zze)
            // Variable-size fields use RangesKt writers that take the field id directly. Id 4 is a
            // string and id 5 a binder, matching the types case 22 expects for those ids.
            RangesKt.writeString(parcel, 4, getServiceRequest.zzf)
            RangesKt.writeIBinder(parcel, 5, getServiceRequest.zzg)
            // The flags argument is forwarded to every nested typed-array and parcelable write, so
            // nested objects are written with the same flags as this one.
            RangesKt.writeTypedArray(parcel, 6, getServiceRequest.zzh, flags)
            RangesKt.writeBundle(parcel, 7, getServiceRequest.zzi)
            // Id 8 is followed directly by id 10, because id 9 is never written. This matches the
            // reader, which has no branch for id 9.
            RangesKt.writeParcelable(parcel, 8, getServiceRequest.zzj, flags)
            RangesKt.writeTypedArray(parcel, 10, getServiceRequest.zzk, flags)
            RangesKt.writeTypedArray(parcel, 11, getServiceRequest.zzl, flags)
            RangesKt.zzc(parcel, 12, 4)
            // Booleans are written as the int 1 or 0 under a 4 header. Case 22 reads ids 12 and 14
            // back with MathKt.readBoolean.
            parcel.writeInt(if (getServiceRequest.zzm) 1 else 0)
            RangesKt.zzc(parcel, 13, 4)
            parcel.writeInt(getServiceRequest.zzn)
            RangesKt.zzc(parcel, 14, 4)
            parcel.writeInt(if (getServiceRequest.zzo) 1 else 0)
            // Id 15 is the last field. It must precede the closing RangesKt.zzb call, as any new
            // field would.
            RangesKt.writeString(parcel, 15, getServiceRequest.zzp)
            // The final call in the writer, pairing with the headerStart value taken at the start.
            RangesKt.zzb(parcel, headerStart)
        }
    }
}
