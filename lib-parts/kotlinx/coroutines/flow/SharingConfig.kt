/*
 * Implements several unrelated callback and service interfaces in one class, where the int
 * `$r8$classId` fixed by each constructor selects the branch that accept and toString run, and
 * upstream and context hold the objects that branch needs. The accept branches each build one
 * Parcel request for the Nearby service and complete a TaskCompletionSource through a History
 * wrapper. The other members serve consent-form, app-set-id and flow-collection callbacks. Each
 * member casts upstream and context to the types it expects, so an instance works only for the
 * members that match how it was constructed. zzc gathers app, device, screen and package details
 * into one request object.
 */
package kotlinx.coroutines.flow

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Handler
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseIntArray
import android.view.DisplayCutout
import android.view.View
import android.view.Window
import android.view.WindowInsets

import androidx.compose.ui.node.NodeChain
import androidx.compose.ui.node.UiApplier
import androidx.emoji2.text.EmojiCompat.CompatInternal19
import androidx.emoji2.text.MetadataRepo
import androidx.work.`InputMergerFactory$1`
import androidx.work.impl.model.WorkSpecDao_Impl

import com.google.android.gms.ads.internal.zzs
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zack
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.internal.ads.zzbmz
import com.google.android.gms.internal.ads.zzcgy
import com.google.android.gms.internal.appset.zzp
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.consent_sdk.zzam
import com.google.android.gms.internal.consent_sdk.zzay
import com.google.android.gms.internal.consent_sdk.zzbr
import com.google.android.gms.internal.consent_sdk.zzbt
import com.google.android.gms.internal.consent_sdk.zzca
import com.google.android.gms.internal.consent_sdk.zzcc
import com.google.android.gms.internal.consent_sdk.zzci
import com.google.android.gms.internal.consent_sdk.zzco
import com.google.android.gms.internal.consent_sdk.zzcp
import com.google.android.gms.internal.consent_sdk.zzdj
import com.google.android.gms.internal.consent_sdk.zzdk
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.gms.internal.nearby.zzbp
import com.google.android.gms.internal.nearby.zzcd
import com.google.android.gms.internal.nearby.zzce
import com.google.android.gms.internal.nearby.zzch
import com.google.android.gms.internal.nearby.zzdq
import com.google.android.gms.internal.nearby.zzfm
import com.google.android.gms.internal.nearby.zzhc
import com.google.android.gms.internal.nearby.zzhg
import com.google.android.gms.internal.nearby.zzhk
import com.google.android.gms.internal.nearby.zzph
import com.google.android.gms.internal.nearby.zzpl
import com.google.android.gms.internal.nearby.zzpn
import com.google.android.gms.nearby.connection.DiscoveryOptions
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzd
import com.google.android.gms.tasks.zzw
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.obrafen.laga.History
import com.obrafen.laga.MainActivity

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects

import kotlin.jvm.internal.Ref
import kotlin.ranges.RangesKt

import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest

/**
 * One object plays many roles: nothing checks that the constructor used matches the interface
 * method called, and a mismatch shows up as a ClassCastException on the first cast of upstream or
 * context.
 */
public class SharingConfig : AppSetIdClient, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    zzdk<Any?>, RemoteCall<Any?, Any?>, OnSuccessListener<Void>, OnFailureListener, Flow<Any?> {

    /**
     * Selects the branch in accept and toString: 9 and 10 pick the two listener requests, any
     * other value falls to the payload-sending branch, and only 3 changes toString. Other
     * constructors fix it at 3, 4, 5 or 14.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Read-only after construction; its meaning depends on `$r8$classId`, for example the endpoint
     * id String in the send branch of accept or the ArrayList of "key=value" entries for classId
     * 3.
     */
    @JvmField
    val upstream: Any?

    @JvmField
    var context: Any?

    public constructor(classId: Int, upstream: Any?, context: Any?, flag: Boolean) {
        // The Boolean flag is not stored; only the three given values decide behaviour.
        `$r8$classId` = classId
        this.upstream = upstream
        this.context = context
    }

    /**
     * App-set-id role: upstream becomes the zzp client that getAppSetIdInfo reads from.
     */
    public constructor(context: Context) {
        `$r8$classId` = 5
        upstream = zzp(context, GoogleApiAvailabilityLight.zza)
        // The UiApplier instance is created once per process under the class lock from the
        // application context, so later instances share it and no Activity is retained.
        val gmsHelper = synchronized(UiApplier::class.java) {
            if (UiApplier.zza == null) {
                UiApplier.zza = UiApplier(context.applicationContext)
            }
            UiApplier.zza
        }
        this.context = gmsHelper
    }

    /**
     * The stream-holder role starts with context null; the send branch of accept fills context
     * lazily with an AutoCloseInputStream over a holder like this.
     */
    public constructor(upstream: ParcelFileDescriptor) {
        `$r8$classId` = 14
        this.upstream = upstream
        context = null
    }

    public constructor(nearby: zzdq?, upstream: Any?, context: Any?, classId: Int) {
        `$r8$classId` = classId
        this.upstream = upstream
        this.context = context
    }

    public constructor(context: Any?, classId: Int, upstream: Any?) {
        `$r8$classId` = classId
        this.context = context
        this.upstream = upstream
    }

    /**
     * Builder role for toString: add appends "key=value" entries to the empty list created here,
     * and context supplies the class name printed in front.
     */
    public constructor(context: Any?) {
        `$r8$classId` = 3
        this.context = context
        upstream = ArrayList<String>()
    }

    /**
     * upstream starts as an empty SparseIntArray and context takes the shared
     * GoogleApiAvailability.zab value.
     */
    public constructor() {
        `$r8$classId` = 4
        upstream = SparseIntArray()
        context = GoogleApiAvailability.zab
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(clientObject: Any?, completion: Any?) {
        when (`$r8$classId`) {
            9 -> {
                val client = clientObject as zzch
                val source = completion as TaskCompletionSource<Any?>
                val history = History(source)
                val payloadCallbacks: zzhc? = client.zzm
                val listener = context as CompatInternal19
                val clientContext = (client as BaseGmsClient<*>).zzl
                // The payload listener combines the client's context, the listener from
                // this.context and the client's payload callbacks (possibly null); it is added to
                // client.zzi before the request leaves, and the same object is also written into
                // the Parcel.
                val payloadListener = zzcd(clientContext, listener, payloadCallbacks)
                client.zzi.add(payloadListener)
                val service: zaa = client.service as zzfm
                val callback = zzce(history)
                // Serialize the request and send it to the Nearby service
                val parcel: Parcel = service.zza()
                // The pattern here is that RangesKt.zza returns a start marker that RangesKt.zzb
                // takes back after the last field, and each zzc(parcel, id, size) is followed by a
                // raw write of exactly size bytes: 4 before writeInt here.
                parcel.writeInt(1)
                val start = RangesKt.zza(parcel, 20293)
                RangesKt.writeIBinder(parcel, 1, callback)
                RangesKt.writeString(parcel, 3, upstream as String)
                RangesKt.writeIBinder(parcel, 5, payloadListener)
                RangesKt.zzc(parcel, 6, 4)
                parcel.writeInt(0)
                RangesKt.zzb(parcel, start)
                service.zzr(parcel, 2006)
            }
            10 -> {
                val client = clientObject as zzch
                val source = completion as TaskCompletionSource<Any?>
                val history = History(source)
                val listener = upstream as CompatInternal19
                // The discovery listener wraps the listener held in upstream and is kept in
                // client.zzg as well as sent in field 6.
                val discoveryListener = zzbp(listener)
                client.zzg.add(discoveryListener)
                val service: zaa = client.service as zzfm
                val callback = zzce(history)
                // Serialize the request and send it to the Nearby service
                val parcel: Parcel = service.zza()
                parcel.writeInt(1)
                val start = RangesKt.zza(parcel, 20293)
                RangesKt.writeIBinder(parcel, 1, callback)
                RangesKt.writeString(parcel, 3, "com.obrafen.lagashare")
                // Field 4 is declared as 8 bytes, matching the writeLong that follows; the two
                // calls must stay paired.
                RangesKt.zzc(parcel, 4, 8)
                parcel.writeLong(0L)
                RangesKt.writeParcelable(parcel, 5, context as DiscoveryOptions, 0)
                RangesKt.writeIBinder(parcel, 6, discoveryListener)
                RangesKt.zzb(parcel, start)
                service.zzr(parcel, 2003)
            }
            else -> {
                val client = clientObject as zzch
                val source = completion as TaskCompletionSource<Any?>
                val history = History(source)
                // The send request takes an endpoint array, built here from the single endpoint id
                // String held in upstream.
                val endpointIds = arrayOf(upstream as String)
                val payload = context as Payload
                val pair: Pair<*, *>
                try {
                    // Type 1 sends bytes, type 2 a file, and type 3 a stream through pipes; any
                    // other type is logged and thrown as IllegalArgumentException, which the
                    // IOException handler below does not catch, so the task is left unset in that
                    // case.
                    val type = payload.zzj
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                val message = String.format(
                                    "Outgoing Payload %d has unknown type %d",
                                    payload.zzi, payload.zzj
                                )
                                val e = IllegalArgumentException(message)
                                Log.wtf("NearbyConnections", "Unknown payload type!", e)
                                throw e
                            }
                            val dataPipe: Array<ParcelFileDescriptor>
                            val auxPipe: Array<ParcelFileDescriptor>
                            try {
                                // createPipe returns the read end at index 0 and the write end at
                                // index 1; the read ends go to the service in the Parcelable and
                                // the write ends stay on this side for pumping the data.
                                dataPipe = ParcelFileDescriptor.createPipe()
                                auxPipe = ParcelFileDescriptor.createPipe()
                            } catch (e: IOException) {
                                Log.e(
                                    "NearbyConnections",
                                    String.format(
                                        "Unable to create PFD pipe for streaming payload %d from client to service.",
                                        payload.zzi
                                    ),
                                    e
                                )
                                // Rethrown so the outer catch fails the task with status 8013
                                // instead of sending a payload with no pipes.
                                throw e
                            }
                            val parcelable = zzhk()
                            parcelable.zzf = -1L
                            parcelable.zzi = 0L
                            parcelable.zzj = false
                            parcelable.zzl = 0L
                            parcelable.zza = payload.zzi
                            parcelable.zzb = payload.zzj
                            parcelable.zzd = dataPipe[0]
                            parcelable.zzg = auxPipe[0]
                            parcelable.zzi = 0L
                            parcelable.zzl = payload.zzp
                            val pipeEnds = Pair.create(dataPipe[1], auxPipe[1])
                            // The pipe write ends are wrapped in zzpn as the second element;
                            // below, only this stream case expects the zzpl zzb() check to open
                            // the pump path, while the bytes and file cases use zzph.zza.
                            pair = Pair.create(parcelable, zzpn(Objects.requireNonNull(pipeEnds)))
                        } else {
                            // A file payload without its zzl holder cannot be described, so it
                            // throws before any Parcelable is built; this NullPointerException is
                            // not caught by the IOException handler.
                            val file: zzcgy = payload.zzl
                                ?: throw NullPointerException("File cannot be null for Payload.Type.FILE")
                            // Both the path and the Uri are optional: a null File gives a null
                            // path and a null Uri stays null, while the descriptor and size come
                            // from the same holder.
                            val javaFile = file.zza as File?
                            val path = javaFile?.absolutePath
                            val uri = file.zzd as Uri?
                            val parcelable = zzhk()
                            parcelable.zza = payload.zzi
                            parcelable.zzb = payload.zzj
                            parcelable.zzd = file.zzb as ParcelFileDescriptor?
                            parcelable.zzh = uri
                            parcelable.zze = path
                            parcelable.zzf = file.zzc
                            parcelable.zzi = 0L
                            parcelable.zzj = false
                            parcelable.zzl = payload.zzp
                            parcelable.zzm = payload.zzq
                            parcelable.zzn = payload.zzr
                            pair = Pair.create(parcelable, zzph.zza)
                        }
                    } else {
                        val parcelable = zzhk()
                        parcelable.zzf = -1L
                        parcelable.zzi = 0L
                        parcelable.zzj = false
                        parcelable.zzl = 0L
                        parcelable.zza = payload.zzi
                        parcelable.zzb = type
                        val bytes = payload.zzk
                        // Bytes over 32768 go into a separate holder; only a prefix is inlined
                        if (bytes != null && bytes.size > 32768) {
                            val holder = zzhg()
                            holder.zza = bytes
                            parcelable.zzk = holder
                            parcelable.zzc = Arrays.copyOf(bytes, 32768)
                        } else {
                            parcelable.zzc = bytes
                        }
                        pair = Pair.create(parcelable, zzph.zza)
                    }
                } catch (e: IOException) {
                    Log.w("NearbyConnectionsClient", "Failed to create a Parcelable Payload.", e)
                    // On a failure to build the payload the task fails with status 8013, so
                    // callers waiting on it are not left hanging or told it was sent.
                    (history.prefs as TaskCompletionSource<Any?>).setException(ApiException(zzch.zzG(8013)))
                    return
                }
                val service: zaa = client.service as zzfm
                val callback = zzce(history)
                val parcelablePayload = pair.first as zzhk
                // Serialize the request and send it to the Nearby service
                val parcel: Parcel = service.zza()
                // Fields 4 and 5 are each declared as 4 bytes and filled with an int 0.
                parcel.writeInt(1)
                val start = RangesKt.zza(parcel, 20293)
                RangesKt.writeIBinder(parcel, 1, callback)
                RangesKt.writeStringArray(parcel, 2, endpointIds)
                RangesKt.writeParcelable(parcel, 3, parcelablePayload, 0)
                RangesKt.zzc(parcel, 4, 4)
                parcel.writeInt(0)
                RangesKt.zzc(parcel, 5, 4)
                parcel.writeInt(0)
                RangesKt.zzb(parcel, start)
                service.zzr(parcel, 2008)
                // Runs only after the request is sent; the pipe write ends are wired to the input
                // stream only when the second element reports zzb() true, and nothing happens when
                // the client has no payload callbacks.
                if ((pair.second as zzpl).zzb()) {
                    val pipeEnds = (pair.second as zzpl).zza()
                    val payloadCallbacks: zzhc? = client.zzm
                    if (payloadCallbacks != null) {
                        val stream = zzah.checkNotNull(payload.zzm)
                        // Created once and stored back into the stream holder's context, so a
                        // later send of the same holder reuses the same input stream rather than
                        // wrapping the descriptor again.
                        if (stream.context == null) {
                            val descriptor = stream.upstream as ParcelFileDescriptor?
                            zzah.checkNotNull(descriptor)
                            stream.context = ParcelFileDescriptor.AutoCloseInputStream(descriptor)
                        }
                        val input = stream.context as ParcelFileDescriptor.AutoCloseInputStream
                        val ends = pipeEnds as Pair<*, *>
                        val output = ParcelFileDescriptor.AutoCloseOutputStream(ends.first as ParcelFileDescriptor)
                        val auxOutput = ParcelFileDescriptor.AutoCloseOutputStream(ends.second as ParcelFileDescriptor)
                        val parcelable = pair.first as zzhk
                        val payloadId = payload.zzi
                        // The three maps are filled for the same payload id under the callbacks'
                        // lock before the pump task is handed to the zza executor, so the pump
                        // never starts before its entries are present.
                        synchronized(payloadCallbacks) {
                            payloadCallbacks.zzb.put(payloadId, input)
                            payloadCallbacks.zzd.put(payloadId, output)
                            payloadCallbacks.zze.put(payloadId, parcelable)
                            val pump = zzbmz(payloadCallbacks, input, output, payloadId, auxOutput)
                            payloadCallbacks.zza.execute(pump)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the pair as the single string "key=value", e.g. add(3, "size") appends "size=3";
     * requires an instance whose upstream is the ArrayList created by the classId 3 constructor.
     */
    @Suppress("UNCHECKED_CAST")
    public fun add(value: Any?, key: String) {
        (upstream as ArrayList<String>).add("$key=$value")
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val ref = Ref.BooleanRef()
        val downstream = `DistinctFlowImpl$collect$2`(
            ref, collector,
            context as `StartedWhileSubscribed$command$2`
        )
        (upstream as ChannelFlowTransformLatest<Any?, Any?>).collect(downstream)
    }

    /**
     * The returned zzw stays pending until the listener fires; the listener, bound to the
     * main-thread executor with a SafeFlow over this object and the result, is registered on zzb
     * before zzi() is called on the app-set-id task.
     */
    override fun getAppSetIdInfo(): zzw<AppSetIdInfo> {
        val appSetIdInfo = (upstream as zzp).appSetIdInfo
        val flow = SafeFlow(this)
        val mainThread = TaskExecutors.MAIN_THREAD
        val result = zzw<AppSetIdInfo>()
        val listener = zzd(mainThread, flow, result, 1)
        appSetIdInfo.zzb.zza(listener)
        appSetIdInfo.zzi()
        return result
    }

    override fun onConsentFormLoadSuccess(p0: zzay) {
        // Shows the loaded form on the MainActivity held in upstream, with context as the dismiss
        // listener.
        p0.show(upstream as MainActivity, context as ConsentForm.OnConsentFormDismissedListener)
    }

    /**
     * An ApiException whose status zzb is 8003 ends here silently; any other failure, including
     * non-ApiException errors, is passed to zzdq.zzd with the endpoint id held in upstream.
     */
    override fun onFailure(apiException: Exception) {
        if (apiException is ApiException && apiException.mStatus.zzb == 8003) {
            return
        }
        zzdq.zzd(context as zzdq, upstream as String)
    }

    override fun onSuccess(result: Void?) {
        // Only logs; discovery itself counts as started whether or not zzh is set.
        if ((context as DiscoveryOptions).zzh) {
            Log.d("NearbyConnections", "Discovery started with NFC requested, but there is no NfcDispatcher available. Discovery will continue over other mediums instead. To use NFC discovery, pass in an Activity when calling Nearby.getConnectionsClient().")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        return when (`$r8$classId`) {
            // Joins the entries with ", " inside braces after the context's simple class name,
            // e.g. a context of class Foo with entries "a=1" and "b=2" gives "Foo{a=1, b=2}", and
            // an empty list gives "Foo{}"; a null context throws from !!.
            3 -> {
                val sb = StringBuilder(100)
                sb.append(context!!.javaClass.simpleName)
                sb.append('{')
                val list = (upstream as ArrayList<String>)
                val size = list.size
                for (i in 0 until size) {
                    sb.append(list[i])
                    if (i < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                sb.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Builds zzbr from the zzbt taken from the upstream zzdj, the shared handler zzco.zza, which
     * is passed to zzcp.zza first, and the NodeChain obtained from the zzs in context.
     */
    override fun zza_2(): Any? {
        val consentInfo = (upstream as zzdj).zza_2() as zzbt
        val handler: Handler = zzco.zza
        zzcp.zza(handler)
        val chain: NodeChain = (context as zzs).zzb()
        return zzbr(consentInfo, handler, chain)
    }

    // Collects app, device and display info for a consent info request.
    fun zzc(activity: Activity, callback: `InputMergerFactory$1`): WorkSpecDao_Impl {
        val testDevices = ArrayList<String>()
        val app: Context = upstream as Application
        val applicationContext = app.applicationContext
        val isTestAd = zzci.zza() || testDevices.contains(zzci.zza(applicationContext))

        // Each section below fills one field of requestInfo: application id, debug messages, the
        // map from the zzam in context, a false flag, the locale tag, device info, screen info,
        // app info and a final `InputMergerFactory$1` value.
        val requestInfo = WorkSpecDao_Impl(0)
        requestInfo.__preparedStmtOfSetPeriodStartTime = Collections.EMPTY_MAP
        requestInfo.__preparedStmtOfResetScheduledState = Collections.EMPTY_LIST
        val applicationId: String?
        if (!TextUtils.isEmpty(null)) {
            applicationId = null
        } else {
            var metaData: BaseBundle? = null
            try {
                // A missing package makes metaData stay null, which yields a null id and so the
                // zzg error below rather than an exception from the lookup itself.
                metaData = app.packageManager.getApplicationInfo(app.packageName, 128).metaData
            } catch (e: PackageManager.NameNotFoundException) {
            }
            applicationId = metaData?.getString("com.google.android.gms.ads.APPLICATION_ID")
            // Both a missing and an empty meta-data value end in zzg with code 3; after this point
            // applicationId is non-empty.
            if (TextUtils.isEmpty(applicationId)) {
                throw zzg(
                    "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">",
                    3
                )
            }
        }
        requestInfo.__db = applicationId

        // Debug messages hold PREVIEWING_DEBUG_MESSAGES only when isTestAd, which comes from
        // zzci.zza() or the device id test; otherwise the shared immutable empty list is used.
        val debugMessages: List<*> = if (!isTestAd) {
            Collections.EMPTY_LIST
        } else {
            val list = ArrayList<Any?>()
            list.add(zzca.PREVIEWING_DEBUG_MESSAGES)
            list
        }
        requestInfo.__preparedStmtOfResetScheduledState = debugMessages
        requestInfo.__preparedStmtOfSetPeriodStartTime = (context as zzam).zzc()
        requestInfo.__preparedStmtOfSetOutput = false
        // Uses the default locale's BCP 47 tag, e.g. "en-US".
        requestInfo.__preparedStmtOfDelete = Locale.getDefault().toLanguageTag()

        // Device info carries SDK_INT in zaa and the model name in `zaa$1`.
        val deviceInfo = zack()
        deviceInfo.zad = 1
        val sdkInt = Build.VERSION.SDK_INT
        deviceInfo.zaa = sdkInt
        deviceInfo.`zaa$1` = Build.MODEL
        deviceInfo.zad = 2
        requestInfo.__insertionAdapterOfWorkSpec = deviceInfo

        val configuration: Configuration = app.resources.configuration
        app.resources.configuration
        val screenInfo = MetadataRepo(20)
        var cutoutRects: List<*> = Collections.EMPTY_LIST
        screenInfo.mTypeface = cutoutRects
        // Sizes are in dp from the current configuration, and density is the display scale widened
        // to Double.
        screenInfo.mMetadataList = configuration.screenWidthDp
        screenInfo.mEmojiCharArray = configuration.screenHeightDp
        screenInfo.mRootNode = app.resources.displayMetrics.density.toDouble()
        // Cutouts are read only on SDK 28 and above; any null among the window, decor view, insets
        // and cutout leaves cutoutRects as the empty list.
        if (sdkInt >= 28) {
            val window: Window? = activity.window
            val view: View? = window?.decorView
            val insets: WindowInsets? = view?.rootWindowInsets
            val cutout: DisplayCutout? = insets?.displayCutout
            if (cutout != null) {
                val rects = ArrayList<zzcc>()
                cutoutRects = rects
                // Each non-null rect is copied into a zzcc, e.g. left 0, top 0, right 100, bottom
                // 80 gives zzb=0, zzc=100, zza=0 and zzd=80.
                for (rect in cutout.boundingRects) {
                    if (rect != null) {
                        val bounds = zzcc()
                        bounds.zzb = rect.left
                        bounds.zzc = rect.right
                        bounds.zza = rect.top
                        bounds.zzd = rect.bottom
                        rects.add(bounds)
                    }
                }
            }
        }
        // Reassigned after the cutout scan because that scan replaces the local list with a new
        // ArrayList.
        screenInfo.mTypeface = cutoutRects
        requestInfo.__preparedStmtOfIncrementWorkSpecRunAttemptCount = screenInfo

        var info: PackageInfo? = null
        try {
            info = app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val appInfo = UiApplier(24, false)
        appInfo.root = app.packageName
        val applicationLabel = app.packageManager.getApplicationLabel(app.applicationInfo)
        appInfo.stack = applicationLabel?.toString()
        // The version string is left unset if the package lookup failed; on SDK 28 and above it is
        // longVersionCode, otherwise the int versionCode widened to Long, e.g. 42 becomes "42".
        if (info != null) {
            appInfo.current = java.lang.Long.toString(
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
            )
        }
        requestInfo.__preparedStmtOfResetWorkSpecRunAttemptCount = appInfo
        requestInfo.__preparedStmtOfMarkWorkSpecScheduled = `InputMergerFactory$1`(21)
        return requestInfo
    }
}
