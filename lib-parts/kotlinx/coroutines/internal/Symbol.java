/*
 * Wraps a single string so one object can serve several unrelated callback interfaces: an emoji
 * match target, a SQL query with no bind arguments, a base URL, a JSON error description and a
 * string field in an outgoing binder call. Both fields are final and set only by the constructors.
 * Only toString reads the int id; every other method uses the string alone.
 */
package kotlinx.coroutines.internal;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.JsonWriter;

import androidx.emoji2.text.EmojiProcessor$EmojiProcessCallback;
import androidx.emoji2.text.TypefaceEmojiRasterizer;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import com.google.android.gms.ads.internal.util.client.zzk;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.internal.ads.zzdo;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.nearby.zzc;
import com.google.android.gms.internal.nearby.zzce;
import com.google.android.gms.internal.nearby.zzch;
import com.google.android.gms.internal.nearby.zzdm;
import com.google.android.gms.internal.nearby.zzfm;
import com.obrafen.laga.History;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import kotlin.ranges.RangesKt;

public final class Symbol implements EmojiProcessor$EmojiProcessCallback, SupportSQLiteQuery, zzk, zzdm {
    public final int $r8$classId;
    public final String symbol;

    public Symbol(String str, int i) {
        this.$r8$classId = i;
        this.symbol = str;
    }

    @Override // androidx.emoji2.text.EmojiProcessor$EmojiProcessCallback
    public final Object getResult() {
        return this;
    }

    /**
     * Compares the span from i up to, but not including, i2 with the string. A mismatch returns
     * true and leaves the rasterizer untouched; a match marks the rasterizer and returns false.
     */
    @Override // androidx.emoji2.text.EmojiProcessor$EmojiProcessCallback
    public final boolean handleEmoji(CharSequence charSequence, int i, int i2, TypefaceEmojiRasterizer typefaceEmojiRasterizer) {
        if (!TextUtils.equals(charSequence.subSequence(i, i2), this.symbol)) {
            return true;
        }
        // Keeps the two low bits of mCache, sets the bit for 4 and clears every higher bit: an
        // mCache of 13 (binary 1101) becomes 1 | 4 = 5.
        typefaceEmojiRasterizer.mCache = (typefaceEmojiRasterizer.mCache & 3) | 4;
        return false;
    }

    /**
     * Binds nothing, so the text from getSql has to be complete SQL with no ? placeholders.
     */
    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public final void bindTo(FrameworkSQLiteProgram frameworkSQLiteProgram) {
    }

    /**
     * Parses the string as a URI and adds every map entry as a query parameter after any that are
     * already present. Keys and values are cast to String, so other types throw
     * ClassCastException. An empty map adds no parameters.
     */
    public final String generateUrl(Map map) {
        Uri.Builder builder = Uri.parse(this.symbol).buildUpon();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builder.build().toString();
    }

    @Override // androidx.sqlite.db.SupportSQLiteQuery
    public final String getSql() {
        return this.symbol;
    }

    @Override // com.google.android.gms.ads.internal.util.client.zzk
    public final void zza(JsonWriter jsonWriter) throws IOException {
        Object ignored = zzl.zzb;
        jsonWriter.name("params").beginObject();
        String str = this.symbol;
        // The params object is always opened and closed; it stays empty when the string is null.
        if (str != null) {
            jsonWriter.name("error_description").value(str);
        }
        jsonWriter.endObject();
    }

    @Override // com.google.android.gms.internal.nearby.zzdm
    public final void zza(zzch client, History history) {
        zaa interfaceProxy = (zzfm) client.getService();
        zzce callback = new zzce(history);
        // The parcel from zza already carries the interface token, so the arguments follow it. The
        // offset returned by RangesKt.zza is passed back to RangesKt.zzb after fields 1, 2 and 3
        // are written.
        Parcel parcel = interfaceProxy.zza();
        int ignoredInit = zzc.$r8$clinit;
        parcel.writeInt(1);
        int headerStart = RangesKt.zza(parcel, 20293);
        RangesKt.writeIBinder(parcel, 1, callback);
        RangesKt.writeString(parcel, 2, this.symbol);
        RangesKt.zzc(parcel, 3, 4);
        parcel.writeInt(0);
        RangesKt.zzb(parcel, headerStart);
        // zzr sends transaction 2007 and waits for the reply, rethrows any exception the reply
        // carries, and recycles the parcel, so the parcel must not be used afterwards.
        interfaceProxy.zzr(parcel, 2007);
    }

    @Override
    public final String toString() {
        // Only id 0 has its own text: a string x prints as <x>. Every other id falls back to
        // Object.toString.
        switch (this.$r8$classId) {
            case 0:
                return '<' + this.symbol + '>';
            default:
                return super.toString();
        }
    }

    /**
     * The no-argument form uses id 5, so toString gives the default Object text for it.
     */
    public Symbol() {
        this.$r8$classId = 5;
        this.symbol = (String) zzdo.zza_4.zze();
    }
}
