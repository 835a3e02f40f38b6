/*
 * Packs many unrelated roles into one class, chosen by the integer classId that each constructor
 * sets. The same four untyped slots hold, depending on the role, a font request's fields, a
 * subtitle bitmap decoder's state, four type-keyed registries, AES parameter sizes, lazily created
 * clients with their locks, a reflection target, a fling calculator, a custom tabs session or four
 * constraint trackers. Methods cast the slots back to the types their role expects, so calling a
 * method on an instance built for another role fails with ClassCastException or
 * NullPointerException. Only zza(Throwable), zzb(Any?) and toString branch on classId; every other
 * method assumes its role. Some roles need a call order, such as setting the key, IV and tag sizes
 * before zze_3, and several methods serialize work by locking slot objects or the instance.
 */
package androidx.core.provider

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.support.customtabs.ICustomTabsService
import android.util.Base64
import android.util.JsonReader
import android.view.MotionEvent
import android.view.View

import androidx.browser.customtabs.`CustomTabsClient$2`
import androidx.compose.animation.AndroidFlingSpline
import androidx.compose.animation.FlingCalculator
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.Latch
import androidx.compose.ui.draw.DrawResult
import androidx.webkit.WebMessageCompat
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import androidx.work.impl.constraints.trackers.StorageNotLowTracker
import androidx.work.impl.model.`WorkSpecDao_Impl$2`
import androidx.work.impl.model.`WorkTagDao_Impl$1`
import androidx.work.impl.utils.taskexecutor.TaskExecutor

import com.google.android.gms.ads.internal.client.zzbe
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.zzs
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.common.util.Hex
import com.google.android.gms.internal.ads.zzajx
import com.google.android.gms.internal.ads.zzakf
import com.google.android.gms.internal.ads.zzaks
import com.google.android.gms.internal.ads.zzatn
import com.google.android.gms.internal.ads.zzatt
import com.google.android.gms.internal.ads.zzbcj
import com.google.android.gms.internal.ads.zzbcl
import com.google.android.gms.internal.ads.zzbin
import com.google.android.gms.internal.ads.zzbog
import com.google.android.gms.internal.ads.zzbrh
import com.google.android.gms.internal.ads.zzbvk
import com.google.android.gms.internal.ads.zzbvo
import com.google.android.gms.internal.ads.zzbxy
import com.google.android.gms.internal.ads.zzbzw
import com.google.android.gms.internal.ads.zzcdd
import com.google.android.gms.internal.ads.zzcex
import com.google.android.gms.internal.ads.zzcfp
import com.google.android.gms.internal.ads.zzchd
import com.google.android.gms.internal.ads.zzcho
import com.google.android.gms.internal.ads.zzcih
import com.google.android.gms.internal.ads.zzcjo
import com.google.android.gms.internal.ads.zzcmi
import com.google.android.gms.internal.ads.zzcmk
import com.google.android.gms.internal.ads.zzcni
import com.google.android.gms.internal.ads.zzco
import com.google.android.gms.internal.ads.zzcvs
import com.google.android.gms.internal.ads.zzdnl
import com.google.android.gms.internal.ads.zzdo
import com.google.android.gms.internal.ads.`zzdre$EnumUnboxingLocalUtility`
import com.google.android.gms.internal.ads.zzdst
import com.google.android.gms.internal.ads.zzdy
import com.google.android.gms.internal.ads.zzecz
import com.google.android.gms.internal.ads.zzedc
import com.google.android.gms.internal.ads.zzegu
import com.google.android.gms.internal.ads.zzeii
import com.google.android.gms.internal.ads.zzena
import com.google.android.gms.internal.ads.zzerf
import com.google.android.gms.internal.ads.zzevy
import com.google.android.gms.internal.ads.zzfa
import com.google.android.gms.internal.ads.zzfbo
import com.google.android.gms.internal.ads.zzfbr
import com.google.android.gms.internal.ads.zzfbs
import com.google.android.gms.internal.ads.zzfby
import com.google.android.gms.internal.ads.zzfc
import com.google.android.gms.internal.ads.zzfca
import com.google.android.gms.internal.ads.zzfcq
import com.google.android.gms.internal.ads.zzffr
import com.google.android.gms.internal.ads.zzfgh
import com.google.android.gms.internal.ads.zzfhk
import com.google.android.gms.internal.ads.zzfja
import com.google.android.gms.internal.ads.zzfpf
import com.google.android.gms.internal.ads.zzfxn
import com.google.android.gms.internal.ads.zzfyz
import com.google.android.gms.internal.ads.zzgcd
import com.google.android.gms.internal.ads.zzgfs
import com.google.android.gms.internal.ads.zzgfu
import com.google.android.gms.internal.ads.zzgla
import com.google.android.gms.internal.ads.zzgle
import com.google.android.gms.internal.ads.zzgmm
import com.google.android.gms.internal.ads.zzgmq
import com.google.android.gms.internal.ads.zzgnh
import com.google.android.gms.internal.ads.zzgni
import com.google.android.gms.internal.ads.zzgno
import com.google.android.gms.internal.ads.zzgnp
import com.google.android.gms.internal.ads.zzgnr
import com.google.android.gms.internal.ads.zzgwj
import com.google.android.gms.internal.ads.zzheq
import com.google.android.gms.internal.ads.zzhev
import com.google.android.gms.internal.ads.zzhff
import com.google.android.gms.internal.ads.zzlk
import com.google.android.gms.internal.ads.zzmh
import com.google.android.gms.internal.ads.zzqo
import com.google.android.gms.internal.ads.zzwj

import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections
import java.util.concurrent.Future
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import kotlin.ResultKt

import kotlinx.coroutines.flow.SafeFlow

import org.json.JSONException
import org.json.JSONObject

/**
 * The overrides below implement the three inherited interfaces. The failure callback
 * zza(Throwable) acts only for classId 10. The success callback zzb(Any?) handles classId 10 and
 * treats every other role as an ad-config listener. zza(Any?) and the byte-decoding zza assume
 * their own slot layouts.
 */
class FontRequest : zzakf, zzgcd, zzffr {
    /**
     * Set once by every constructor and never changed. toString and the two callbacks switch on
     * it; all other methods ignore it.
     */
    @JvmField
    val classId: Int
    /**
     * The authority string (0), the lock for zza's lazy client (7), the zzgle serializer map (19),
     * the key size (18), the reflection target of zzd, zze, zzg, zzh and zzj, the decoder's input
     * buffer (5), the DrawResult (3), the custom tabs lock (2) or the parsed common section (15).
     */
    @JvmField
    var mProviderAuthority: Any? = null
    /**
     * The package string (0), the lock for zzb's lazy client (7), the zzgla parser map (19), the
     * IV size (18), the decoder's inflate buffer (5), the custom tabs service (2) or the parsed
     * action list (15).
     */
    @JvmField
    var mProviderPackage: Any? = null
    /**
     * The query (0), zza's cached client, the zzgmq serializer map (19), the tag-size value set by
     * zzc (18), the cue builder (5), the reused velocity vector (3), the parameter map (6) or the
     * custom tabs callback (2).
     */
    @JvmField
    var mQuery: Any? = null
    /**
     * The certificate lists (0), zzb's cached client, the zzgmm parser map (19), the variant
     * passed to zzgfu (18), the cached Inflater (5), the Latch that the reflection wrappers report
     * timings to, the ad configs (15) or the context (6).
     */
    @JvmField
    var mCertificates: Any? = null

    /**
     * classId 9: wires providers from the component in mProviderPackage and zzevy wrappers
     * numbered 0 to 5 over mProviderAuthority. The instance keeps two results: mQuery, which wraps
     * a zzdst over the component's zzz, and mCertificates, the chain built at the end.
     */
    constructor(mProviderPackage: zzcih, mProviderAuthority: WebMessageCompat?) {
        this.classId = 9
        this.mProviderPackage = mProviderPackage
        this.mProviderAuthority = mProviderAuthority
        val sourceProvider = mProviderPackage.zzz
        mQuery = zzheq.zzc(zzdst(sourceProvider, 23))
        val moduleProvider1 = zzevy(mProviderAuthority, 1)
        val moduleProvider2 = zzevy(mProviderAuthority, 2)
        val moduleProvider4 = zzevy(mProviderAuthority, 4)
        val sharedComponent = mProviderPackage.zzh
        val sharedProvider = mProviderPackage.zze
        zzcni(
            sharedComponent,
            sharedProvider,
            moduleProvider1,
            moduleProvider2,
            moduleProvider4,
        )
        zzchd(
            sharedComponent,
            25,
        )
        val moduleProvider0 = zzevy(mProviderAuthority, 0)
        zzcjo(
            23,
            moduleProvider0,
        )
        zzcho(
            sharedProvider,
            sharedComponent,
            7,
        )
        val moduleProvider3 = zzevy(mProviderAuthority, 3)
        val extraProvider = mProviderPackage.zzal
        zzcni(extraProvider, moduleProvider3, moduleProvider4, moduleProvider0, sharedProvider, 18)
        zzerf(
            moduleProvider0,
            extraProvider,
            sharedProvider,
            4,
        )
        // Module 5 feeds the stage pipeline built below, while modules 0 to 4 went to the objects
        // above.
        val moduleProvider5 = zzevy(mProviderAuthority, 5)
        val gmsSignalsProvider = zzheq.zzc(zzdo.`zza$3_2`)
        val buildUrlProvider = zzheq.zzc(zzbrh.`zza$3_2`)
        val httpProvider = zzheq.zzc(zzbrh.`zza$4_2`)
        val preProcessProvider = zzheq.zzc(zzdo.`zza$4_2`)
        // The map is sized for four entries, one per pipeline stage put below. Each provider goes
        // through zzlk.zza with the label "provider" before it is stored under its zzfgh key.
        val stageProviders = zzqo.zzb_3(
            4,
        )
        zzlk.zza(gmsSignalsProvider, "provider")
        stageProviders.put(zzfgh.GMS_SIGNALS, gmsSignalsProvider)
        zzlk.zza(buildUrlProvider, "provider")
        stageProviders.put(zzfgh.BUILD_URL, buildUrlProvider)
        zzlk.zza(httpProvider, "provider")
        stageProviders.put(zzfgh.HTTP, httpProvider)
        zzlk.zza(preProcessProvider, "provider")
        stageProviders.put(zzfgh.PRE_PROCESS, preProcessProvider)
        val stageMap = zzhev(stageProviders)
        // The stage map, module 5 and the component's zzh are combined into one zzbxy, which
        // becomes the only element of the provider set.
        val stageProvider = zzheq.zzc(zzbxy(moduleProvider5, mProviderPackage.zzh, stageMap, 13))
        val emptyProviders = Collections.EMPTY_LIST
        val providers = ArrayList<Any?>(
            1,
        )
        providers.add(stageProvider)
        // zzhff gets an empty first list and a second list holding only stageProvider. The
        // resulting set is wrapped by zzcvs and then by zzena together with the component's zze.
        val providerSet = zzhff(emptyProviders, providers)
        this.mCertificates = zzheq.zzc(zzena(mProviderPackage.zze, zzcvs(providerSet, 24), 18))
    }

    /**
     * classId 10: holds what the failure and success callbacks read back. mCertificates supplies
     * the dispatcher zzg, and the other three slots are passed into the task that gets posted.
     */
    constructor(mCertificates: zzcmk?, mProviderPackage: zzfja?, mProviderAuthority: String?, mQuery: SafeFlow<*>?) {
        this.classId = 10
        this.mProviderPackage = mProviderPackage
        this.mProviderAuthority = mProviderAuthority
        this.mQuery = mQuery
        this.mCertificates = mCertificates
    }

    /**
     * classId 20: mQuery and mCertificates become two separate all-false arrays whose length is
     * mProviderAuthority.zzb. For zzb of 3, each is three falses. The caller's array stays as
     * given in mProviderPackage.
     */
    constructor(mProviderAuthority: zzwj, mProviderPackage: BooleanArray?) {
        this.classId = 20
        this.mProviderAuthority = mProviderAuthority
        this.mProviderPackage = mProviderPackage
        val count = mProviderAuthority.zzb
        mQuery = BooleanArray(count)
        mCertificates = BooleanArray(count)
    }

    /**
     * Generic constructor that stores the values as given. Its first argument goes to
     * mCertificates, unlike the next overload.
     */
    constructor(mCertificates: Any?, mProviderAuthority: Any?, mProviderPackage: Any?, mQuery: Any?, classId: Int) {
        this.classId = classId
        this.mProviderAuthority = mProviderAuthority
        this.mProviderPackage = mProviderPackage
        this.mQuery = mQuery
        this.mCertificates = mCertificates
    }

    /**
     * Same assignment, but the first argument goes to mProviderAuthority. marker is never read; it
     * only keeps this signature distinct from the previous one, whose other parameter types match.
     */
    constructor(mProviderAuthority: Any?, mProviderPackage: Any?, mQuery: Any?, mCertificates: Any?, classId: Int, marker: Boolean) {
        this.classId = classId
        this.mProviderAuthority = mProviderAuthority
        this.mProviderPackage = mProviderPackage
        this.mQuery = mQuery
        this.mCertificates = mCertificates
    }

    /**
     * Sets up roles that take no arguments. Any other classId, such as the 1 used by getInstance,
     * leaves all four slots null for the caller to fill.
     */
    constructor(classId: Int) {
        this.classId = classId
        when (classId) {
            // Decoder role: an input buffer, an inflate target buffer and the cue builder, all
            // used by the byte-decoding zza.
            5 -> {
                this.mProviderAuthority = zzdy()
                this.mProviderPackage = zzdy()
                this.mQuery = zzaks()
            }
            // Two distinct lock objects, one per lazily created client. zzb locks mProviderPackage
            // and zza locks mProviderAuthority, so creating one client never waits on the other.
            7 -> {
                this.mProviderAuthority = Any()
                this.mProviderPackage = Any()
            }
            // AES parameter role. The sizes start unset, so zze_3 throws until zzb(Int), zza(Int)
            // and zzc() have all run. mCertificates starts at the zzgfs.zzc variant.
            18 -> {
                this.mProviderAuthority = null
                this.mProviderPackage = null
                this.mQuery = null
                this.mCertificates = zzgfs.zzc
            }
            // Four empty registries: zzgle serializers, zzgla parsers, zzgmq serializers and zzgmm
            // parsers, in slot order.
            19 -> {
                this.mProviderAuthority = HashMap<Any?, Any?>()
                this.mProviderPackage = HashMap<Any?, Any?>()
                this.mQuery = HashMap<Any?, Any?>()
                this.mCertificates = HashMap<Any?, Any?>()
            }
            else -> {}
        }
    }

    /**
     * classId 8: mProviderAuthority holds the application context when there is one, otherwise the
     * given context. mCertificates starts null.
     */
    constructor(context: Context, mQuery: zzcfp?, mProviderPackage: zzcfp?) {
        this.classId = 8
        this.mProviderAuthority = if (context.applicationContext != null) context.applicationContext else context
        this.mQuery = mQuery
        this.mProviderPackage = mProviderPackage
        this.mCertificates = null
    }

    /**
     * classId 6: builds the parameter map in mQuery. A LinkedHashMap keeps keys in insertion
     * order. The fixed entries come first; the network, is_bstar and plugin entries are added only
     * when their conditions hold. mCertificates keeps the context.
     */
    constructor(context: Context, mProviderPackage: String?) {
        this.classId = 6
        this.mCertificates = context
        this.mProviderPackage = mProviderPackage
        this.mProviderAuthority = zzdo.zza_4.zze() as String
        val map = LinkedHashMap<String, String?>()
        this.mQuery = map
        // The keys s, v, os, api_v, device, app and is_lite_sdk are always present. The app entry
        // prefers the application context's package name.
        map["s"] = "gmob_sdk"
        map["v"] = "3"
        map["os"] = Build.VERSION.RELEASE
        map["api_v"] = Build.VERSION.SDK
        map["device"] = zzs.zzs()
        map["app"] = if (context.applicationContext != null) context.applicationContext.packageName else context.packageName
        val isLiteSdk = zzs.zzF(context)
        map["is_lite_sdk"] = if (isLiteSdk) "1" else "0"
        val signalProvider = zzv.zza.zzp
        // The constructor blocks on future.get() until the submitted zzatt task completes. The
        // second get() returns the same completed result.
        val future: Future<*> = zzbzw.zza.zzb(zzatt(signalProvider, 2, context))
        // Any exception, including a failed task or a result that is not a zzbvo, is passed to
        // zzh.zzw with the tag shown. The map then goes on without the network entries.
        try {
            map["network_coarse"] = (future.get() as zzbvo).zzj.toString()
            map["network_fine"] = (future.get() as zzbvo).zzk.toString()
        } catch (e: Exception) {
            zzv.zza.zzh.zzw("CsiConfiguration.CsiConfiguration", e)
        }
        val client = zzbe.zza
        // is_bstar appears only while the zzli flag reads true. Its value is "1" or "0" from
        // zzs.zzC.
        if (client.zzd.zza(zzbcl.zzli) as Boolean) {
            map["is_bstar"] = if (zzs.zzC(context)) "1" else "0"
        }
        val flags: zzbcj = client.zzd
        // plugin needs both the zzjn and zzct flags true. It is added only when zzqo.zza_4 returns
        // false for the stored zzg value.
        if (flags.zza(zzbcl.zzjn) as Boolean && flags.zza(zzbcl.zzct) as Boolean) {
            val services = zzv.zza
            if (!zzqo.zza_4(services.zzh.zzg)) {
                map["plugin"] = services.zzh.zzg
            }
        }
    }

    /**
     * classId 15: streams a JSON server response into actions (mProviderPackage), ad configs
     * (mCertificates) and the common section (mProviderAuthority). Unknown keys are skipped at
     * every level. Unexpected tokens throw, and the companion zza wraps those throws in zzfbs.
     */
    @Throws(IOException::class, JSONException::class)
    constructor(reader: JsonReader, mQuery: zzbvk?) {
        this.classId = 15
        this.mQuery = mQuery
        // When the zzck flag is on and mQuery carries a timing bundle zzm, a parse-start mark is
        // recorded before any token is read.
        if (zzbe.zza.zzd.zza(zzbcl.zzck) as Boolean && mQuery != null) {
            val timings = mQuery.zzm
            if (timings != null) {
                `zzdre$EnumUnboxingLocalUtility`.m(zzv.zza.zzk, timings, "server-response-parse-start")
            }
        }
        // These defaults apply when the keys are absent: an empty ad-config list and an empty
        // action list.
        var adConfigs: List<*> = Collections.EMPTY_LIST
        val actions = ArrayList<zzfby>()
        reader.beginObject()
        var common: zzfbr? = null
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("responses" == name) {
                reader.beginArray()
                // responses must be an array holding exactly one object. beginObject fails on an
                // empty array, and endArray below throws IllegalStateException when a second
                // element follows.
                reader.beginObject()
                while (reader.hasNext()) {
                    val responseField = reader.nextName()
                    // The zzfbo constructor consumes each element from the same reader. A repeated
                    // ad_configs key replaces the earlier list.
                    if ("ad_configs" == responseField) {
                        val configs = ArrayList<zzfbo>()
                        adConfigs = configs
                        reader.beginArray()
                        while (reader.hasNext()) {
                            configs.add(zzfbo(reader))
                        }
                        reader.endArray()
                        continue
                    }
                    if (responseField == "common") {
                        val parsedCommon = zzfbr(reader)
                        common = parsedCommon
                        // Under the zzcl flag, the common section's zzs and zzt are copied into
                        // the timing bundle as the normalize start and end marks.
                        if (zzbe.zza.zzd.zza(zzbcl.zzcl) as Boolean && mQuery != null) {
                            val timings = mQuery.zzm
                            if (timings != null) {
                                timings.putLong("normalize-ad-response-start", parsedCommon.zzs)
                                timings.putLong("normalize-ad-response-end", parsedCommon.zzt)
                            }
                        }
                        continue
                    }
                    reader.skipValue()
                }
                reader.endObject()
                reader.endArray()
                continue
            }
            // Each action object can add one zzfby. Fields other than name and info are skipped.
            if (name == "actions") {
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    var actionName: String? = null
                    var info: JSONObject? = null
                    while (reader.hasNext()) {
                        val actionField = reader.nextName()
                        if ("name" == actionField) {
                            actionName = reader.nextString()
                            continue
                        }
                        if ("info" == actionField) {
                            info = ResultKt.zzi(reader)
                            continue
                        }
                        reader.skipValue()
                    }
                    // Actions without a name are dropped, while a missing info stays null. For
                    // example, {"info":{}} adds nothing, and {"name":"x"} adds zzfby("x", null).
                    if (actionName != null) {
                        actions.add(zzfby(actionName, info))
                    }
                    reader.endObject()
                }
                reader.endArray()
                continue
            }
            reader.skipValue()
        }
        this.mProviderPackage = actions
        this.mCertificates = adConfigs
        // Without a common section, an empty JSON object is parsed instead, so mProviderAuthority
        // is never null for this role.
        this.mProviderAuthority = common ?: zzfbr(JsonReader(StringReader("{}")))
    }

    /**
     * classId 16: a null items falls back to the shared zzfyz.zza. Otherwise zzfxn.zzl builds the
     * list from items.
     */
    constructor(items: zzfyz?, mProviderPackage: zzfa?, mQuery: zzfc?, mCertificates: zzfc?) {
        this.classId = 16
        val list: zzfxn = if (items != null) {
            zzfxn.zzl(items)
        } else {
            zzfyz.zza
        }
        this.mProviderAuthority = list
        this.mProviderPackage = mProviderPackage
        this.mQuery = mQuery
        this.mCertificates = mCertificates
    }

    /**
     * classId 19: copies the registry's four maps into fresh HashMaps. Later registrations through
     * zza, zzb, zzc and zzd therefore change only this instance, never registry.
     */
    constructor(registry: zzgnr) {
        this.classId = 19
        this.mProviderAuthority = HashMap<Any?, Any?>(registry.zza)
        this.mProviderPackage = HashMap<Any?, Any?>(registry.zzb)
        this.mQuery = HashMap<Any?, Any?>(registry.zzc)
        this.mCertificates = HashMap<Any?, Any?>(registry.zzd)
    }

    /**
     * classId 4: keeps the database and builds three helpers over it with the selector values 5, 2
     * and 3.
     */
    constructor(mProviderAuthority: WorkDatabase_Impl) {
        this.classId = 4
        this.mProviderAuthority = mProviderAuthority
        this.mProviderPackage = `WorkTagDao_Impl$1`(mProviderAuthority, 5)
        this.mQuery = `WorkSpecDao_Impl$2`(mProviderAuthority, 2)
        this.mCertificates = `WorkSpecDao_Impl$2`(mProviderAuthority, 3)
    }

    /**
     * classId 0: mCertificates must hold lists of byte arrays, which is the shape toString walks.
     */
    constructor(mProviderAuthority: String, mProviderPackage: String, mQuery: String?, mCertificates: List<*>) {
        this.classId = 0
        this.mProviderAuthority = mProviderAuthority
        this.mProviderPackage = mProviderPackage
        this.mQuery = mQuery
        this.mCertificates = mCertificates
        StringBuilder().append(mProviderAuthority).append("-").append(mProviderPackage).append("-").append(mQuery)
    }

    /**
     * classId 2: a fresh object serves as the lock that postMessage synchronizes on.
     */
    constructor(mProviderPackage: ICustomTabsService?, mQuery: `CustomTabsClient$2`?, mCertificates: ComponentName?) {
        this.classId = 2
        this.mProviderAuthority = Any()
        this.mProviderPackage = mProviderPackage
        this.mQuery = mQuery
        this.mCertificates = mCertificates
    }

    /**
     * classId 3: the DrawResult's block must be a FlingCalculator for getVelocityFromNanos to
     * work.
     */
    constructor(mProviderAuthority: DrawResult?) {
        this.classId = 3
        this.mProviderAuthority = mProviderAuthority
    }

    /**
     * Only classId 10 reacts to a failure. It posts a zzcdd carrying this instance, the error and
     * the three stored values to the dispatcher. Every other role ignores the call.
     */
    override fun zza(e: Throwable?) {
        when (classId) {
            10 -> {
                val dispatcher = (mCertificates as zzcmk).zzg
                val query = mQuery as SafeFlow<*>
                val providerPackage = mProviderPackage as zzfja
                val providerAuthority = mProviderAuthority as String
                dispatcher.zza(zzcdd(this, e, providerPackage, providerAuthority, query))
            }
            else -> {}
        }
    }

    /**
     * Returns one zzbog per instance. It is created on the first call under the lock in
     * mProviderPackage and cached in mCertificates. Later calls return the cached client and
     * ignore their arguments. A null lock slot throws NullPointerException at the !!.
     */
    fun zzb(context: Context, parcel: VersionInfoParcel?, tracker: zzfhk?): zzbog {
        return synchronized(mProviderPackage!!) {
            // The null check runs inside the lock, so threads racing on the first call still
            // create a single client.
            if (this.mCertificates as zzbog? == null) {
                val applicationContext = context.applicationContext
                this.mCertificates = zzbog(
                    applicationContext ?: context,
                    parcel,
                    zzdo.`zza$1`.zze() as String,
                    tracker,
                )
            }
            this.mCertificates as zzbog
        }
    }

    /**
     * Sets the value that zze_3 checks as the tag size. 16 is the only value this class ever
     * assigns there.
     */
    fun zzc() {
        mQuery = 16
    }

    /**
     * Calls the target's declared method "he" with a map holding a fresh Throwable, a null "aid"
     * and the event. It then reports the elapsed milliseconds with code 3003 to the Latch. Any
     * failure, including a missing method, becomes zzfpf with code 2005.
     */
    @Synchronized
    @Throws(zzfpf::class)
    fun zzd(motionEvent: MotionEvent?) {
        try {
            val startTime = System.currentTimeMillis()
            val arguments = HashMap<String, Any?>()
            arguments["t"] = Throwable()
            arguments["aid"] = null
            arguments["evt"] = motionEvent
            // getDeclaredMethod searches only the target's own class, not its superclasses, so an
            // inherited "he" is not found.
            mProviderAuthority!!.javaClass.getDeclaredMethod("he", Map::class.java).invoke(mProviderAuthority, arguments)
            (mCertificates as Latch).zzd(System.currentTimeMillis() - startTime, 3003)
        } catch (exception: Exception) {
            throw zzfpf(2005, exception)
        }
    }

    /**
     * Reads an Int from the target's "lcs" method. A failed lookup, a failed invocation or a
     * failed cast all become zzfpf with code 2006.
     */
    @Synchronized
    @Throws(zzfpf::class)
    fun zze(): Int {
        try {
            return mProviderAuthority!!.javaClass.getDeclaredMethod("lcs").invoke(mProviderAuthority) as Int
        } catch (exception: Exception) {
            throw zzfpf(2006, exception)
        }
    }

    /**
     * Registers a zzgmm parser under a zzgno key built with zzgni. Registering an equal parser
     * again does nothing, and a different parser under an existing key throws, so the first
     * registration stays.
     */
    @Throws(GeneralSecurityException::class)
    fun zzc(parser: zzgmm) {
        val key = zzgno(zzgni::class.java, parser.`zza$1`)
        val parsers = this.mCertificates as HashMap<Any?, Any?>
        if (parsers.containsKey(key)) {
            val existing = parsers[key] as zzgmm
            // Equality is tested in both directions, so an asymmetric equals on either object
            // still counts as a conflict.
            if (existing != parser || parser != existing) {
                throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key.toString())
            }
            return
        }
        parsers[key] = parser
    }

    /**
     * Checks the key, IV and tag sizes in that order, and each missing one throws its own message.
     * For example, after zzb(16) and zza(12) without zzc(), this throws "Tag size is not set".
     */
    @Throws(GeneralSecurityException::class)
    fun zze_3(): zzgfu {
        val keySize = this.mProviderAuthority as Int?
        if (keySize == null) {
            throw GeneralSecurityException("Key size is not set")
        }
        if (this.mProviderPackage as Int? == null) {
            throw GeneralSecurityException("IV size is not set")
        }
        if (this.mQuery as Int? == null) {
            throw GeneralSecurityException("Tag size is not set")
        }
        val ivSize = this.mProviderPackage as Int
        return zzgfu(keySize, ivSize, this.mCertificates as zzgfs)
    }

    /**
     * Same rule as the parser registration, applied to zzgle serializers stored in
     * mProviderAuthority under a zzgnp key with zzgnh.
     */
    @Throws(GeneralSecurityException::class)
    fun zzb(serializer: zzgle) {
        val key = zzgnp(serializer.`zza$1`, zzgnh::class.java)
        val serializers = this.mProviderAuthority as HashMap<Any?, Any?>
        if (serializers.containsKey(key)) {
            val existing = serializers[key] as zzgle
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key.toString())
            }
            return
        }
        serializers[key] = serializer
    }

    /**
     * Second lazy client. It locks mProviderAuthority, caches in mQuery and takes its string from
     * the zzbcl.zza flag. zzb instead uses another lock, another slot and zzdo.zza$1.
     */
    fun zza(context: Context, parcel: VersionInfoParcel?, tracker: zzfhk?): zzbog {
        return synchronized(mProviderAuthority!!) {
            if (this.mQuery as zzbog? == null) {
                val applicationContext = context.applicationContext
                val targetContext = applicationContext ?: context
                val flagValue = zzbe.zza.zzd.zza(zzbcl.zza) as String
                this.mQuery = zzbog(targetContext, parcel, flagValue, tracker)
            }
            this.mQuery as zzbog
        }
    }

    /**
     * Same registration rule, applied to zzgmq serializers in mQuery under a zzgnp key with zzgni.
     */
    @Throws(GeneralSecurityException::class)
    fun zzd(serializer: zzgmq) {
        val key = zzgnp(serializer.`zza$1`, zzgni::class.java)
        val serializers = this.mQuery as HashMap<Any?, Any?>
        if (serializers.containsKey(key)) {
            val existing = serializers[key] as zzgmq
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key.toString())
            }
            return
        }
        serializers[key] = serializer
    }

    /**
     * On success, classId 10 posts a zzcmi built from the string result. Any other role treats the
     * result as a zzcex, and the slots as an ad config, common data, a zzcmk and a zzdnl.
     */
    override fun zzb(result: Any?) {
        when (classId) {
            10 -> {
                val value = result as String
                val dispatcher = (this.mCertificates as zzcmk).zzg
                val query = this.mQuery as SafeFlow<*>
                val providerPackage = this.mProviderPackage as zzfja
                dispatcher.zza(zzcmi(providerPackage, value, query, 0))
            }
            else -> {
                val target = result as zzcex
                val adConfig = this.mProviderAuthority as zzfbo
                // The ad config and common data are applied first. Both flag-guarded steps below
                // are skipped when zzN returns null.
                target.zzW(adConfig, this.mProviderPackage as zzfbr)
                val handlerRegistry = target.zzN()
                val client = zzbe.zza
                if (client.zzd.zza(zzbcl.zzjX) as Boolean && handlerRegistry != null) {
                    val components = this.mCertificates as zzdnl
                    val query = this.mQuery as zzcmk
                    handlerRegistry.zzK(query, components.zzi, components.zzj)
                    handlerRegistry.zzM(query, components.zzi, components.zzd)
                }
                // Under the zzmQ flag, and only when zzA.zzp accepts the view's context, the
                // "/logScionEvent" handler is removed with zzO. A zzbin built from that context
                // and the config's zzaw is then registered under the same path.
                if (client.zzd.zza(zzbcl.zzmQ) as Boolean && handlerRegistry != null) {
                    val view: View = handlerRegistry.zzc
                    if (zzv.zza.zzA.zzp(view.context)) {
                        handlerRegistry.zzO("/logScionEvent")
                        HashMap<Any?, Any?>()
                        val context = view.context
                        handlerRegistry.zzB("/logScionEvent", zzbin(context, 1, adConfig.zzaw))
                    }
                }
            }
        }
    }

    /**
     * Ignores its Void input. It asks the zzedc held by the zzeii in mProviderAuthority to create
     * the result from the other three slots. zzegu and zzfcq from that call propagate unchanged.
     */
    @Throws(zzegu::class, zzfcq::class)
    override fun zza(input: Any?): Any? {
        input as Void?
        val creator = (mProviderAuthority as zzeii).zzb as zzedc
        return creator.zza(mProviderPackage as zzfca, mQuery as zzfbo, mCertificates as zzecz)
    }

    /**
     * Same registration rule, applied to zzgla parsers in mProviderPackage under a zzgno key with
     * zzgnh.
     */
    @Throws(GeneralSecurityException::class)
    fun zza(parser: zzgla) {
        val key = zzgno(zzgnh::class.java, parser.`zza$1`)
        val parsers = this.mProviderPackage as HashMap<Any?, Any?>
        if (parsers.containsKey(key)) {
            val existing = parsers[key] as zzgla
            if (existing != parser || parser != existing) {
                throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key.toString())
            }
            return
        }
        parsers[key] = parser
    }

    /**
     * Decodes one payload of sections into bitmap cues and hands all of them to output in one
     * zzajx. The palette array persists between calls, but the palette-set flag, the sizes and the
     * bitmap data are cleared first. A cue therefore needs a palette section in the same payload.
     */
    override fun zza(data: ByteArray?, offset: Int, length: Int, output: zzmh) {
        val buffer = this.mProviderAuthority as zzdy
        // The buffer wraps data with its limit at offset + length, and reading starts at offset,
        // so bytes before offset are ignored.
        buffer.zzJ(offset + length, data)
        buffer.zzL(offset)
        // Payloads starting with 0x78 are zlib-compressed and get inflated first.
        if (buffer.zzb() > 0 && (buffer.zzd[buffer.zze].toInt() and 0xff) == 120) {
            // One Inflater is created lazily and kept in mCertificates. The reset in finally keeps
            // it reusable for the next payload.
            if (this.mCertificates as Inflater? == null) {
                this.mCertificates = Inflater()
            }
            val cachedInflater = this.mCertificates as Inflater?
            val available = buffer.zzb()
            val inflatedBuffer = this.mProviderPackage as zzdy
            var inflated: Boolean
            if (available <= 0) {
                inflated = false
            } else {
                // The target grows to twice the compressed size when it is smaller than the input.
                // For example, 1000 compressed bytes and a 600-byte array give a 2000-byte array.
                if (inflatedBuffer.zzd.size < buffer.zzb()) {
                    val size = buffer.zzb()
                    inflatedBuffer.zzF(size + size)
                }
                val inflater = cachedInflater ?: Inflater()
                inflater.setInput(buffer.zzd, buffer.zze, buffer.zzb())
                var outputSize = 0
                inflated = false
                try {
                    // The loop ends in one of three ways. A finished inflater means success, with
                    // the limit set to the bytes written. A need for input or a dictionary means
                    // failure. A full array is doubled and inflation continues; a filled 2000-byte
                    // array, for example, grows to 4000 and resumes at offset 2000.
                    while (true) {
                        val target = inflatedBuffer.zzd
                        outputSize += inflater.inflate(target, outputSize, target.size - outputSize)
                        if (inflater.finished()) {
                            inflatedBuffer.zzK(outputSize)
                            inflated = true
                            break
                        }
                        if (inflater.needsDictionary() || inflater.needsInput()) {
                            break
                        }
                        val current = inflatedBuffer.zzd
                        if (outputSize == current.size) {
                            inflatedBuffer.zzF(current.size + current.size)
                        }
                    }
                } catch (e: DataFormatException) {
                    inflated = false
                } finally {
                    inflater.reset()
                }
            }
            // Only a complete inflation replaces the input. After a failure, the original bytes
            // are parsed as they are.
            if (inflated) {
                buffer.zzJ(inflatedBuffer.zzf, inflatedBuffer.zzd)
            }
        }
        val cueBuilder = this.mQuery as zzaks
        cueBuilder.zzd = 0
        cueBuilder.zze = 0
        cueBuilder.zzf = 0
        cueBuilder.zzg = 0
        cueBuilder.zzh = 0
        cueBuilder.zzi = 0
        val bitmapData = cueBuilder.zza
        bitmapData.zzI(0)
        cueBuilder.zzc = false
        val cues = ArrayList<zzco>()
        // Each section starts with a type and a length. Parsing continues while zzb reports at
        // least three bytes left.
        while (buffer.zzb() >= 3) {
            val limit = buffer.zzf
            val sectionType = buffer.zzm()
            val sectionLength = buffer.zzq()
            val nextSectionPosition = buffer.zze + sectionLength
            var cue: zzco? = null
            // A section whose declared length runs past the limit moves the position to the limit.
            // This ends the loop and drops the rest of the payload.
            if (nextSectionPosition > limit) {
                buffer.zzL(limit)
            } else {
                val palette = cueBuilder.zzb
                if (sectionType != 128) {
                    when (sectionType) {
                        20 -> {
                            // Palette entries are stored as YCbCr plus alpha and converted to ARGB.
                            if (sectionLength % 5 == 2) {
                                // Only lengths leaving a remainder of 2 when divided by 5 are
                                // accepted. Two bytes are skipped, then length / 5 entries are
                                // read. For example, length 12 reads 2 entries, while length 13 is
                                // ignored. Entries that are not listed stay 0 after the fill.
                                buffer.zzM(2)
                                palette.fill(0)
                                val entryCount = sectionLength / 5
                                repeat(entryCount) {
                                    val entryId = buffer.zzm()
                                    val y = buffer.zzm()
                                    val cr = buffer.zzm()
                                    val cb = buffer.zzm()
                                    val alpha = buffer.zzm()
                                    // For example, Y 128, Cr 128, Cb 128 and alpha 255 give zero
                                    // offsets, so red, green and blue are all 128 and the entry is
                                    // 0xFF808080. Each channel is clamped to 0..255 before it is
                                    // shifted.
                                    val luma = y.toDouble()
                                    val crOffset = (cr - 128).toDouble()
                                    val red = Math.max(0, Math.min((1.402 * crOffset + luma).toInt(), 255)) shl 16
                                    val cbOffset = (cb - 128).toDouble()
                                    val green = Math.max(0, Math.min((luma - 0.34414 * cbOffset - crOffset * 0.71414).toInt(), 255)) shl 8
                                    val blue = Math.max(0, Math.min((cbOffset * 1.772 + luma).toInt(), 255))
                                    palette[entryId] = (alpha shl 24) or red or green or blue
                                }
                                cueBuilder.zzc = true
                            }
                        }
                        // Bitmap data section. The first fragment has flag bit 0x80 set and
                        // carries the total length, width and height; bitmapData is sized to the
                        // total length minus 4. Later fragments only append. The run label lets
                        // short sections leave just this branch.
                        21 -> run bitmapSection@{
                            if (sectionLength < 4) {
                                return@bitmapSection
                            }
                            buffer.zzM(3)
                            val isBaseSection = (buffer.zzm() and 0x80) != 0
                            var remainingLength = sectionLength - 4
                            if (isBaseSection) {
                                if (remainingLength < 7) {
                                    return@bitmapSection
                                }
                                val totalLength = buffer.zzo()
                                if (totalLength < 4) {
                                    return@bitmapSection
                                }
                                cueBuilder.zzh = buffer.zzq()
                                cueBuilder.zzi = buffer.zzq()
                                bitmapData.zzI(totalLength - 4)
                                // Seven more header bytes were consumed for the total length,
                                // width and height, beyond the first four.
                                remainingLength = sectionLength - 11
                            }
                            val position = bitmapData.zze
                            val dataLimit = bitmapData.zzf
                            // Copies at most the room left in bitmapData, then advances its
                            // position by the bytes copied. For example, remainingLength 500 with
                            // 200 bytes of room copies 200.
                            if (position < dataLimit && remainingLength > 0) {
                                val bytesToRead = Math.min(remainingLength, dataLimit - position)
                                buffer.zzH(bitmapData.zzd, position, bytesToRead)
                                bitmapData.zzL(position + bytesToRead)
                            }
                        }
                        // The plane width and height go to zzd and zze. After 11 skipped bytes,
                        // the bitmap's x and y go to zzf and zzg.
                        22 -> {
                            if (sectionLength >= 19) {
                                cueBuilder.zzd = buffer.zzq()
                                cueBuilder.zze = buffer.zzq()
                                buffer.zzM(11)
                                cueBuilder.zzf = buffer.zzq()
                                cueBuilder.zzg = buffer.zzq()
                            }
                        }
                        else -> {}
                    }
                } else {
                    // End section. A cue is built only when the plane and bitmap sizes are
                    // non-zero, bitmapData is non-empty and completely filled, and a palette was
                    // read. The state is cleared below either way.
                    val bitmapLimit = bitmapData.zzf
                    if (cueBuilder.zzd != 0 && cueBuilder.zze != 0 && cueBuilder.zzh != 0 && cueBuilder.zzi != 0 &&
                        bitmapLimit != 0 && bitmapData.zze == bitmapLimit && cueBuilder.zzc
                    ) {
                        bitmapData.zzL(0)
                        val pixelCount = cueBuilder.zzh * cueBuilder.zzi
                        val argbPixels = IntArray(pixelCount)
                        var pixel = 0
                        // Run-length encoded palette indices.
                        while (pixel < pixelCount) {
                            // A non-zero byte is the palette index of one pixel. A zero byte
                            // starts a run, and the run's control byte follows.
                            val colorIndex = bitmapData.zzm()
                            if (colorIndex != 0) {
                                argbPixels[pixel] = palette[colorIndex]
                                pixel++
                                continue
                            }
                            // A zero control byte writes no pixels. Otherwise the low 6 bits give
                            // the run length. Bit 0x40 appends the next byte as the low 8 bits.
                            // Bit 0x80 means an explicit palette index follows instead of
                            // palette[0]. For example, 0x00 0x45 0x10 gives (5 shl 8) or 0x10 =
                            // 1296 pixels of palette[0].
                            val switchBits = bitmapData.zzm()
                            if (switchBits != 0) {
                                var runLength = switchBits and 0x3f
                                if ((switchBits and 0x40) != 0) {
                                    runLength = (runLength shl 8) or bitmapData.zzm()
                                }
                                val runColor = if ((switchBits and 0x80) == 0) palette[0] else palette[bitmapData.zzm()]
                                val runEnd = pixel + runLength
                                argbPixels.fill(runColor, pixel, runEnd)
                                pixel = runEnd
                            }
                        }
                        val bitmap = Bitmap.createBitmap(
                            argbPixels,
                            cueBuilder.zzh,
                            cueBuilder.zzi,
                            Bitmap.Config.ARGB_8888,
                        )
                        // Position and size are passed as fractions of the plane. For example, a
                        // 1920×1080 plane with a 960×90 bitmap at (480, 900) gives x 0.25, y about
                        // 0.833, width 0.5 and height about 0.083.
                        val bitmapX = cueBuilder.zzf.toFloat()
                        val planeWidth = cueBuilder.zzd.toFloat()
                        val bitmapY = cueBuilder.zzg.toFloat()
                        val planeHeight = cueBuilder.zze.toFloat()
                        val widthFraction = cueBuilder.zzh / planeWidth
                        val heightFraction = cueBuilder.zzi / planeHeight
                        cue = zzco(
                            null,
                            null,
                            null,
                            bitmap,
                            bitmapY / planeHeight,
                            0,
                            0,
                            bitmapX / planeWidth,
                            0,
                            Int.MIN_VALUE,
                            -3.4028235E38f,
                            widthFraction,
                            heightFraction,
                            Int.MIN_VALUE,
                            0.0f,
                        )
                    }
                    // After each end section, sizes, bitmap data and a palette section must all
                    // arrive again before another cue can be built.
                    cueBuilder.zzd = 0
                    cueBuilder.zze = 0
                    cueBuilder.zzf = 0
                    cueBuilder.zzg = 0
                    cueBuilder.zzh = 0
                    cueBuilder.zzi = 0
                    bitmapData.zzI(0)
                    cueBuilder.zzc = false
                }
                // Always jumps to the section's declared end. Bytes a handler left unread, or
                // whole skipped types, therefore do not shift later sections.
                buffer.zzL(nextSectionPosition)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        output.zza_6(zzajx(cues, -9223372036854775807L, -9223372036854775807L))
    }

    /**
     * Accepts only 16, 24 or 32 as the key size in bytes. Any other value, such as 20, throws and
     * leaves the previous value in place.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun zzb(keySize: Int) {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", keySize))
        }
        this.mProviderAuthority = keySize
    }

    /**
     * Accepts only 12 or 16 as the IV size in bytes. Any other value throws and keeps the previous
     * one.
     */
    @Throws(GeneralSecurityException::class)
    fun zza(ivSize: Int) {
        if (ivSize != 12 && ivSize != 16) {
            throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize))
        }
        this.mProviderPackage = ivSize
    }

    /**
     * Fills one reused vector with a fling velocity for each dimension at playTimeNanos. The
     * vector is created from initialValue on the first call only. The same object is returned
     * every time, so callers that keep it must copy it before calling again.
     */
    fun getVelocityFromNanos(playTimeNanos: Long, initialValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        if (this.mQuery as AnimationVector? == null) {
            this.mQuery = initialValue.`newVector$animation_core_release`()
        }
        val velocityVector = this.mQuery as AnimationVector
        val size = velocityVector.`getSize$animation_core_release`()
        for (i in 0 until size) {
            val target = this.mQuery as AnimationVector
            val velocity = initialVelocity.`get$animation_core_release`(i)
            val drawResult = this.mProviderAuthority as DrawResult
            // Play time is truncated to whole milliseconds, then divided by the fling duration in
            // milliseconds. A zero duration uses the fraction 1.
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo = (drawResult.block as FlingCalculator).flingInfo(velocity)
            val flingDuration = flingInfo.duration
            val flingResult = AndroidFlingSpline.flingPosition(if (flingDuration > 0L) playTimeMillis.toFloat() / flingDuration else 1.0f)
            // The velocity is the sign of the initial velocity × the spline coefficient × distance
            // / duration × 1000, which converts per millisecond to per second. For example,
            // distance 600, duration 300 and coefficient 0.5 give 1000.
            target.`set$animation_core_release`(Math.signum(flingInfo.initialVelocity) * flingResult.velocityCoefficient * flingInfo.distance / flingDuration * 1000.0f, i)
        }
        return this.mQuery as AnimationVector
    }

    /**
     * Sends the message with an empty Bundle through the stored service and callback while holding
     * the session lock. A RemoteException makes it return silently.
     */
    fun postMessage(message: String?) {
        val data = Bundle()
        synchronized(mProviderAuthority!!) {
            try {
                val service = this.mProviderPackage as ICustomTabsService
                val callback = this.mQuery as `CustomTabsClient$2`
                (service as ICustomTabsService.Stub.Proxy).postMessage(callback, message, data)
            } catch (e: RemoteException) {
                return
            }
        }
    }

    /**
     * classId 0 builds a readable dump with every certificate Base64-encoded. Other roles fall
     * back to Object's string.
     */
    override fun toString(): String {
        return when (classId) {
            0 -> {
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (mProviderAuthority as String?) + ", mProviderPackage: " +
                        (mProviderPackage as String?) + ", mQuery: " + (mQuery as String?) + ", mCertificates:",
                )
                // Each outer element is one certificate set, printed as [ "..." ]. Base64 flag 0
                // is DEFAULT, which can insert line breaks inside long encodings.
                val certificates = this.mCertificates as List<*>
                for (i in certificates.indices) {
                    builder.append(" [")
                    val certificateSet = certificates[i] as List<*>
                    for (j in certificateSet.indices) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(certificateSet[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                // The text always ends with the fixed suffix shown.
                builder.append("}mCertificatesArray: 0").toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Calls the target's "close" method and reports the elapsed milliseconds with code 3001 to the
     * Latch. Failures become zzfpf with code 2003.
     */
    @Synchronized
    @Throws(zzfpf::class)
    fun zzg() {
        try {
            val startTime = System.currentTimeMillis()
            mProviderAuthority!!.javaClass.getDeclaredMethod("close").invoke(mProviderAuthority)
            (mCertificates as Latch).zzd(System.currentTimeMillis() - startTime, 3001)
        } catch (exception: Exception) {
            throw zzfpf(2003, exception)
        }
    }

    /**
     * Calls "init" and returns its Boolean. Failures, including a non-Boolean result, become zzfpf
     * with code 2001.
     */
    @Synchronized
    @Throws(zzfpf::class)
    fun zzh(): Boolean {
        try {
            return mProviderAuthority!!.javaClass.getDeclaredMethod("init").invoke(mProviderAuthority) as Boolean
        } catch (exception: Exception) {
            throw zzfpf(2001, exception)
        }
    }

    /**
     * Calls "xss" with a null first map and the given map. Unlike the other wrappers, it does not
     * throw: it reports the exception and elapsed time with code 2007 to the Latch and returns
     * null.
     */
    @Synchronized
    fun zzj(map: HashMap<*, *>?): ByteArray? {
        val startTime = System.currentTimeMillis()
        try {
            return mProviderAuthority!!.javaClass.getDeclaredMethod("xss", Map::class.java, Map::class.java)
                .invoke(mProviderAuthority, null, map) as ByteArray?
        } catch (exception: Exception) {
            (mCertificates as Latch).zzc(2007, System.currentTimeMillis() - startTime, exception)
            return null
        }
    }

    /**
     * Holds the single tracker instance created by getInstance.
     */
    companion object {
        @JvmField
        var sInstance: FontRequest? = null

        /**
         * Parses a classId 15 instance from the reader. IO, state, JSON, number-format and
         * assertion errors all become zzfbs with the same message. The reader is closed in every
         * case.
         */
        @JvmStatic
        @Throws(zzfbs::class)
        fun zza(reader: Reader?, requestInfo: zzbvk?): FontRequest {
            try {
                return FontRequest(JsonReader(reader), requestInfo)
            } catch (exception: IOException) {
                throw zzfbs("unable to parse ServerResponse", exception)
            } catch (exception: IllegalStateException) {
                throw zzfbs("unable to parse ServerResponse", exception)
            } catch (exception: JSONException) {
                throw zzfbs("unable to parse ServerResponse", exception)
            } catch (exception: NumberFormatException) {
                throw zzfbs("unable to parse ServerResponse", exception)
            } catch (exception: AssertionError) {
                throw zzfbs("unable to parse ServerResponse", exception)
            } finally {
                Hex.closeQuietly(reader)
            }
        }

        /**
         * Lazily creates the single tracker instance, synchronized on the companion so racing
         * first calls build it once. Later calls return that instance whatever context and
         * executor they pass.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, taskExecutor: TaskExecutor): FontRequest {
            // The four trackers share the application context and the executor from the first
            // call.
            if (sInstance == null) {
                val request = FontRequest(1)
                val applicationContext = context.applicationContext
                request.mProviderAuthority = BatteryChargingTracker(applicationContext, taskExecutor)
                request.mProviderPackage = BatteryNotLowTracker(applicationContext, taskExecutor)
                request.mQuery = NetworkStateTracker(applicationContext, taskExecutor)
                request.mCertificates = StorageNotLowTracker(applicationContext, taskExecutor)
                sInstance = request
            }
            return sInstance!!
        }

        /**
         * Returns null for null input. Otherwise it passes 5 to zzatn.zzf and the bytes to
         * zzatn.zzc, serializes the result, and encodes it with flags 11, which is URL_SAFE |
         * NO_WRAP | NO_PADDING. The output is a single-line URL-safe string without '='.
         */
        @JvmStatic
        fun zzi(inputData: ByteArray?): String? {
            if (inputData == null) return null
            val builder = zzatn.zza()
            builder.zzbu()
            zzatn.zzf(builder.zza as zzatn, 5)
            val payload = zzgwj.zzv(inputData, 0, inputData.size)
            builder.zzbu()
            zzatn.zzc(builder.zza as zzatn, payload)
            return Base64.encodeToString((builder.zzbn() as zzatn).zzaV(), 11)
        }
    }
}
