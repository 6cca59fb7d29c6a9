package app.coroutine;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.aw;
import com.google.android.gms.internal.ads.bf0;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.cr0;
import com.google.android.gms.internal.ads.is0;
import com.google.android.gms.internal.ads.r21;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.ads.tv;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.we0;
import com.google.android.gms.internal.ads.zt0;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.coroutine.q_2;
import app.coroutine.t0_2;
import app.coroutine.w0_2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import k1.t2_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    public static final p3.e_2 sharedBuffer = new p3.e_2(2);
    public static final com.google.android.gms.common.d_2 telemetryTag;
    public static final com.google.android.gms.common.d_2[] telemetryTags;
    public static final kotlinx.coroutines.internal.v_2 unlockFailMarker;
    public static final kotlinx.coroutines.internal.v_2 lockedMarker;
    public static final kotlinx.coroutines.internal.v_2 unlockedMarker;
    public static final kotlinx.coroutines.sync.a_2 lockedMutex;
    public static final kotlinx.coroutines.sync.a_2 unlockedMutex;

    static {
        // The tag array holds the same instance as telemetryTag.
        final com.google.android.gms.common.d_2 telemetry = new com.google.android.gms.common.d_2("CLIENT_TELEMETRY");
        final com.google.android.gms.common.d_2[] tags = new com.google.android.gms.common.d_2[1];
        tags[0] = telemetry;
        telemetryTag = telemetry;
        telemetryTags = tags;
        unlockFailMarker = new kotlinx.coroutines.internal.v_2("UNLOCK_FAIL");
        lockedMarker = new kotlinx.coroutines.internal.v_2("LOCKED");
        unlockedMarker = new kotlinx.coroutines.internal.v_2("UNLOCKED");
        lockedMutex = new kotlinx.coroutines.sync.a_2(CommonUtils.lockedMarker);
        unlockedMutex = new kotlinx.coroutines.sync.a_2(CommonUtils.unlockedMarker);
    }

    public static void writeIntField(final Parcel parcel, final int id, final int value) {
        // The header packs the payload size into the upper 16 bits: 0x40000 is 4 << 16, a 4-byte
        // int. The id must fit in the low 16 bits or it corrupts the size.
        parcel.writeInt(id | 0x40000);
        parcel.writeInt(value);
    }

    public static void writeLongField(final Parcel parcel, final int id, final long value) {
        // 0x80000 is 8 << 16 because a long payload takes 8 bytes.
        parcel.writeInt(id | 0x80000);
        parcel.writeLong(value);
    }

    public static void updateAdDebugLogging(final Context context) {
        final Object lock = tv.b;
        boolean enabled;
        // Logging is updated only when the flag is on and developer options are enabled. A failure
        // reading the setting counts as disabled.
        if ((Boolean) tj.a.n()) {
            int developmentSettings;
            try {
                developmentSettings = Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0);
            } catch (Exception ex) {
                final zt0 logger = m1.h0_2.a;
                developmentSettings = 0;
            }
            enabled = (developmentSettings != 0);
        }
        else {
            enabled = false;
        }
        if (!enabled) {
            return;
        }
        boolean done;
        // tv.c is read under the tv.b lock, and the update is started only while it is still
        // false.
        synchronized (tv.b) {
            done = tv.c;
        }
        if (!done) {
            final r21 future = new l1.f_2(context).b();
            m1.h0_2.f("Updating ad debug logging enablement.");
            cr0.l(future, "AdDebugLogUpdater.updateEnablement");
        }
    }

    public static void sendGatedEvent(final bf0 collector, final we0 details, final String label, final Pair... params) {
        // When the flag is off, nothing is scheduled.
        if (!(Boolean) k1.n_2.d.c.a(ui.q5)) {
            return;
        }
        aw.a.execute(new w.n0_2(collector, details, label, params, 3, 0));
    }

    public static u.a1_2 decodeScaledBitmap(final i5.f0_2 response, final int maxWidth, final int maxHeight, final Bitmap.Config inPreferredConfig, final ImageView.ScaleType scaleType) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] bytes = new byte[0];
        try {
            // lets the IOException thrown by the reads below be caught
            if (false) {
                throw (IOException) null;
            }
            final v5.r_2 source = f2.g_2.c(response.C.v());
            final v5.f_2 buffer = source.x;
            buffer.E(source.t);
            bytes = buffer.w(buffer.x);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        Bitmap bitmap;
        if (maxWidth != 0 || maxHeight != 0) {
            // A bounds-only decode reads the dimensions without allocating pixels. The flag must
            // be cleared before the real decode below, or no bitmap is returned.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            final int outWidth = options.outWidth;
            final int outHeight = options.outHeight;
            final int targetWidth = computeTargetDimension(maxWidth, maxHeight, outWidth, outHeight, scaleType);
            // The arguments are swapped so the same routine computes the height with height as the
            // primary axis.
            final int targetHeight = computeTargetDimension(maxHeight, maxWidth, outHeight, outWidth, scaleType);
            options.inJustDecodeBounds = false;
            // inSampleSize is grown in powers of two while it stays at or below the smaller shrink
            // ratio. For 4000x3000 aimed at 1000x750 the ratio is 4, giving 4; a ratio of 3.5
            // gives 2, and the 2000x1500 result is scaled down below.
            final double min = Math.min(outWidth / (double)targetWidth, outHeight / (double)targetHeight);
            float sampleSize = 1.0f;
            while (true) {
                final float nextSize = sampleSize * 2.0f;
                if (!(nextSize <= min)) {
                    break;
                }
                sampleSize = nextSize;
            }
            options.inSampleSize = (int)sampleSize;
            final Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // A second scale is needed only when power-of-two sampling left the bitmap larger than
            // the target. The intermediate is recycled to free its pixels at once.
            if (decoded != null && (decoded.getWidth() > targetWidth || decoded.getHeight() > targetHeight)) {
                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
                decoded.recycle();
                bitmap = scaledBitmap;
            }
            else {
                bitmap = decoded;
            }
        }
        else {
            // inPreferredConfig is applied only on this unbounded path; the sized path decodes
            // with the default config.
            options.inPreferredConfig = inPreferredConfig;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        u.a1_2 result;
        // If the read failed, bytes stays empty, decoding yields null and the result carries a
        // parseError.
        if (bitmap == null) {
            final g.a_2 error = new g.a_2(response);
            error.t = "parseError";
            result = new u.a1_2(error);
        }
        else {
            result = new u.a1_2(bitmap);
        }
        return result;
    }

    public static String logTag(final String s) {
        // Below API 26, log tags longer than 23 characters are rejected. The 9-character prefix
        // therefore leaves room for only 14 characters of s.
        if (Build.VERSION.SDK_INT < 26) {
            final String string = "TRuntime.".concat(s);
            String substring = string;
            if (string.length() > 23) {
                substring = string.substring(0, 23);
            }
            return substring;
        }
        return "TRuntime.".concat(s);
    }

    public static String intentToString(final Intent intent) {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("Intent { ");
        final String action = intent.getAction();
        // first tracks whether a separating space is needed before the next part.
        boolean first = true;
        if (action != null) {
            sb.append("act=");
            sb.append(action);
            first = false;
        }
        final Set<String> categories = intent.getCategories();
        boolean firstCategory;
        if (categories != null) {
            if (!first) {
                sb.append(' ');
            }
            firstCategory = true;
            sb.append("cat=[");
            for (final String category : categories) {
                if (!firstCategory) {
                    sb.append(',');
                }
                sb.append(category);
                firstCategory = false;
            }
            sb.append("]");
            first = false;
        }
        final Uri data = intent.getData();
        if (data != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("dat=");
            sb.append(data);
            first = false;
        }
        final String type = intent.getType();
        if (type != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("typ=");
            sb.append(type);
            first = false;
        }
        final int flags = intent.getFlags();
        if (flags != 0) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("flg=0x");
            sb.append(Integer.toHexString(flags));
            first = false;
        }
        final String packageName = intent.getPackage();
        if (packageName != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("pkg=");
            sb.append(packageName);
            first = false;
        }
        final ComponentName component = intent.getComponent();
        if (component != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("cmp=");
            sb.append(component.flattenToShortString());
            first = false;
        }
        final Rect sourceBounds = intent.getSourceBounds();
        if (sourceBounds != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("bnds=");
            sb.append(sourceBounds.toShortString());
            first = false;
        }
        final ClipData clipData = intent.getClipData();
        if (clipData != null) {
            if (!first) {
                sb.append(' ');
            }
            // Only the first clip item is printed, and only its first non-null form: HTML, then
            // text, then URI, then intent.
            final ClipData.Item itemAt = clipData.getItemAt(0);
            String itemText;
            if (itemAt == null) {
                itemText = "ClipData.Item {}";
            }
            else {
                sb.append("ClipData.Item { ");
                final String htmlText = itemAt.getHtmlText();
                if (htmlText != null) {
                    sb.append("H:");
                    sb.append(htmlText);
                    itemText = "}";
                }
                else {
                    final CharSequence text = itemAt.getText();
                    if (text != null) {
                        sb.append("T:");
                        sb.append(text);
                        itemText = "}";
                    }
                    else {
                        final Uri uri = itemAt.getUri();
                        if (uri != null) {
                            sb.append("U:");
                            sb.append(uri);
                            itemText = "}";
                        }
                        else {
                            final Intent itemIntent = itemAt.getIntent();
                            if (itemIntent == null) {
                                itemText = "NULL}";
                            }
                            else {
                                sb.append("I:");
                                sb.append(intentToString(itemIntent));
                                itemText = "}";
                            }
                        }
                    }
                }
            }
            sb.append(itemText);
            first = false;
        }
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("extras={");
            sb.append(bundleToString(extras));
            sb.append('}');
            first = false;
        }
        final Intent selector = intent.getSelector();
        if (selector != null) {
            if (!first) {
                sb.append(' ');
            }
            sb.append("sel={");
            String selectorText;
            // A selector that is the intent itself is not recursed into, which avoids endless
            // recursion. Being the last part, it needs no separator update.
            if (selector == intent) {
                selectorText = "(this Intent)";
            }
            else {
                selectorText = intentToString(selector);
            }
            sb.append(selectorText);
            sb.append("}");
        }
        sb.append(" }");
        return sb.toString();
    }

    public static void logForbidEvent(final Context context, final int forbidType) {
        final FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        final Bundle bundle = new Bundle();
        bundle.putString("Forbidtype", a.a_2.D(forbidType));
        final com.google.android.gms.internal.measurement.g1_2 measurement = instance.a;
        measurement.b(new com.google.android.gms.internal.measurement.b1_2(measurement, null, "Forbid", bundle, false));
    }

    public static void runOnExecutor(final long first, final long second) {
        f.c.a().a.c.execute(new l.a_2(first, second));
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Runs the block on the current thread. A throw is captured rather than propagated, so it goes
     * through coroutine.F like a normal result. If the block suspends, the suspension marker is
     * returned unchanged.
     */
    public static final Object startCoroutineUndispatched(final kotlinx.coroutines.internal.t coroutine, final kotlinx.coroutines.internal.t receiver, final u4.e_2 block) {
        Object invoke;
        try {
            f2.j_2.k(2, block);
            invoke = block.invoke(receiver, coroutine);
        }
        catch (Throwable e) {
            invoke = new q_2(false, e);
        }
        Object coroutineSuspended = p4.a_2.COROUTINE_SUSPENDED;
        if (invoke != coroutineSuspended) {
            final Object state = coroutine.F(invoke);
            if (state != f2.j_2.e) {
                if (state instanceof q_2) {
                    // The captured cause is rethrown without wrapping, even when it is a checked
                    // exception.
                    throw rethrowUnchecked(((q_2)state).a);
                }
                coroutineSuspended = f2.j_2.N(state);
            }
        }
        return coroutineSuspended;
    }

    public static void writeBooleanField(final Parcel parcel, final int id, final boolean value) {
        parcel.writeInt(id | 0x40000);
        // A boolean is stored as a full 4-byte int, 1 or 0, so it uses the same size header as an
        // int.
        parcel.writeInt((int)(value ? 1 : 0));
    }

    public static void writeByteArray(final Parcel parcel, final int id, final byte[] bytes) {
        // A null value writes nothing at all, not even a header, so the field is absent from the
        // parcel.
        if (bytes == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcel.writeByteArray(bytes);
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeBinder(final Parcel parcel, final int id, final IBinder binder) {
        if (binder == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcel.writeStrongBinder(binder);
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelable(final Parcel parcel, final int id, final Parcelable parcelable, final int flags) {
        if (parcelable == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeString(final Parcel parcel, final int id, final String s) {
        if (s == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcel.writeString(s);
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringArray(final Parcel parcel, final int id, final String[] strings) {
        if (strings == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcel.writeStringArray(strings);
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeStringList(final Parcel parcel, final int id, final List list) {
        if (list == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcel.writeStringList(list);
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelableArray(final Parcel parcel, final int id, final Parcelable[] array, final int flags) {
        if (array == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        final int length = array.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; ++i) {
            final Parcelable parcelable = array[i];
            if (parcelable == null) {
                // A null element is written as a bare 0 in place of a length-prefixed payload, so
                // element positions stay aligned with the count written above.
                parcel.writeInt(0);
            }
            else {
                writeNestedParcelable(parcel, parcelable, flags);
            }
        }
        endObjectHeader(parcel, beginObjectHeader);
    }

    public static void writeParcelableList(final Parcel parcel, final int id, final List list) {
        if (list == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        final int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; ++i) {
            final Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            }
            else {
                writeNestedParcelable(parcel, parcelable, 0);
            }
        }
        endObjectHeader(parcel, beginObjectHeader);
    }

    // Writes the field header with a length placeholder and returns where the payload starts.
    public static int beginObjectHeader(final Parcel parcel, final int id) {
        // The upper 16 bits set to 0xFFFF mean the payload length is in the next int instead of
        // the header. The zero written next is a placeholder that endObjectHeader overwrites. The
        // returned position is just past that placeholder.
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Null or empty input gives "unspecified". Unrecognised values are returned unchanged.
     */
    public static String requesterTypeCode(final String s) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return "unspecified";
        }
        switch (s) {
            case "requester_type_7": {
                return "7";
            }
            case "requester_type_6": {
                return "6";
            }
            case "requester_type_5": {
                return "5";
            }
            case "requester_type_4": {
                return "4";
            }
            case "requester_type_3": {
                return "3";
            }
            case "requester_type_2": {
                return "2";
            }
            case "requester_type_1": {
                return "1";
            }
            case "requester_type_0": {
                return "0";
            }
            default: {
                return s;
            }
        }
    }

    /**
     * Only missing extras give "unspecified". Extras without the key give null.
     */
    public static String getQueryInfoType(final t2_2 request) {
        final BaseBundle extras = request.y;
        if (extras == null) {
            return "unspecified";
        }
        return extras.getString("query_info_type");
    }

    // Fills in the payload length reserved by beginObjectHeader.
    public static void endObjectHeader(final Parcel parcel, final int start) {
        final int dataPosition = parcel.dataPosition();
        // start - 4 is the placeholder slot. For example, a payload from 16 to 40 writes 24 at
        // offset 12; the position is then restored so later writes append after the payload.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * q set always gives 2. Otherwise the nullness of O and T picks the type: neither gives 1,
     * only O gives 3, only T gives 4, and both give 5.
     */
    public static int getRequestType(final is0 request) {
        if (request.q) {
            return 2;
        }
        final t2_2 params = request.d;
        if (params.O == null && params.T == null) {
            return 1;
        }
        if (params.O != null && params.T != null) {
            return 5;
        }
        if (params.O != null) {
            return 3;
        }
        return 4;
    }

    public static void writeNestedParcelable(final Parcel parcel, final Parcelable parcelable, final int flags) {
        final int dataPosition = parcel.dataPosition();
        // The 1 only reserves a slot. It is overwritten below with the payload length, so the
        // reader gets the size of each element.
        parcel.writeInt(1);
        final int payloadStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        final int payloadEnd = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(payloadEnd - payloadStart);
        parcel.setDataPosition(payloadEnd);
    }

    public static w0_2 newBuilder() {
        return new w0_2(null);
    }

    /**
     * A null map gives an empty object. Keys must be Strings or the cast throws. A null value
     * removes the key rather than storing it.
     */
    public static JSONObject mapToJson(final Map map) throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                jsonObject.put((String)entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    public static String bundleToString(final Bundle bundle) {
        final Iterator<String> iterator = bundle.keySet().iterator();
        // An empty bundle prints as "Bundle {}" with no inner spaces.
        if (!iterator.hasNext()) {
            return "Bundle {}";
        }
        final StringBuilder sb = new StringBuilder(128);
        String separator = "Bundle { ";
        while (true) {
            sb.append(separator);
            final String key = iterator.next();
            final Object value = bundle.get(key);
            sb.append(key);
            sb.append('=');
            String valueText;
            if (value instanceof Bundle) {
                // A bundle nested directly in itself is printed as a marker instead of recursing
                // forever.
                if (value == bundle) {
                    valueText = "(this Bundle)";
                }
                else {
                    valueText = bundleToString((Bundle)value);
                }
            }
            else {
                valueText = n.c.a(value);
            }
            sb.append(valueText);
            if (!iterator.hasNext()) {
                break;
            }
            separator = ", ";
        }
        sb.append(" }");
        return sb.toString();
    }

    public static final k4.l_2 invokeUndeliveredElement(final u4.c handler, final Object element, final k4.l_2 existing) {
        try {
            handler.invoke(element);
        }
        catch (Throwable t) {
            // The first failure becomes a new wrapper exception. If t is already the cause of the
            // existing wrapper, a fresh wrapper replaces it so t is not attached to itself.
            // Otherwise t is attached to the existing exception through u.u0_2.d.
            if (existing == null || existing.getCause() == t) {
                return new k4.l_2("Exception in undelivered element handler for " + element, t);
            }
            u.u0_2.d(existing, t);
        }
        return existing;
    }

    /**
     * A context without a job is silently ignored here, whereas requireJob throws.
     */
    public static final void cancelJobInContext(final o4.i_2 context, final CancellationException ex) {
        final t0_2 job = (t0_2)context.get(cp.N);
        if (job != null) {
            job.cancel(ex);
        }
    }

    public static void debugLog(final Object o, final String s, final String format) {
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable(logTag(s), 3)) {
            String.format(format, o);
        }
    }

    public static boolean objectsEqual(final Object o, final Object obj) {
        // Two nulls compare equal. A null first argument never calls equals.
        return o == obj || (o != null && o.equals(obj));
    }

    public static final String identityHexString(final Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    public static final t0_2 requireJob(final o4.i_2 context) {
        final t0_2 job = (t0_2)context.get(cp.N);
        if (job == null) {
            throw new IllegalStateException("Current context doesn't contain Job in it: " + context);
        }
        return job;
    }

    public abstract List selectCandidates(final String key, final List list);

    /**
     * Both maxima zero keeps the actual size. FIT_XY stretches to the given maximum. Otherwise the
     * aspect ratio is kept. CENTER_CROP picks the larger size that covers both bounds; other types
     * pick the smaller size that fits. Example: actual 400x200 with bounds 300x200 gives 300x150
     * when fitting and 400x200 when cropping.
     */
    public static int computeTargetDimension(final int maxPrimary, final int maxSecondary, final int actualPrimary, final int actualSecondary, final ImageView.ScaleType scaleType) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (maxPrimary == 0) {
                return actualPrimary;
            }
            return maxPrimary;
        }
        else {
            if (maxPrimary == 0) {
                // With only the other bound given, this scales proportionally: actual 400x200 with
                // maxSecondary 100 gives 200.
                return (int)(actualPrimary * (maxSecondary / (double)actualSecondary));
            }
            if (maxSecondary == 0) {
                return maxPrimary;
            }
            final double ratio = actualSecondary / (double)actualPrimary;
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                if (maxPrimary * ratio < maxSecondary) {
                    return (int)(maxSecondary / ratio);
                }
                return maxPrimary;
            }
            else {
                if (maxPrimary * ratio > maxSecondary) {
                    return (int)(maxSecondary / ratio);
                }
                return maxPrimary;
            }
        }
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static void sendBroadcastIntent(final Context context, final String action, final int intExtra, final Serializable serializableExtra) {
        try {
            final Intent intent = new Intent();
            intent.setAction(action);
            // setPackage limits delivery to that one package. Any failure is only printed, never
            // thrown to the caller.
            intent.setPackage("com.free.vpn.fastvpn.securevpn");
            intent.putExtra("key", intExtra);
            intent.putExtra("content", serializableExtra);
            context.sendBroadcast(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendActivityBroadcast(final Context context, final int key, final Serializable serializable) {
        c2.d_2.l(context, "ctx");
        sendBroadcastIntent(context, "com.v2ray.ang.action.activity", key, serializable);
    }

    /**
     * A null or empty list is a no-op. A single unchecked throwable is rethrown as is, and a
     * single checked one is wrapped in RuntimeException. Two or more are thrown together in f6.b.
     */
    public static void throwAggregated(final ArrayList list) {
        if (list != null && !list.isEmpty()) {
            if (list.size() != 1) {
                throw new f6.b(list);
            }
            final Throwable t = (Throwable) list.get(0);
            if (!(t instanceof RuntimeException)) {
                if (!(t instanceof Error)) {
                    throw new RuntimeException(t);
                }
                throw (Error)t;
            }
            else {
                throw (RuntimeException)t;
            }
        }
    }

    /**
     * Only the listed types are rethrown. Anything else returns normally, so the caller goes on
     * handling it.
     */
    public static void rethrowIfFatal(final Throwable obj) {
        if (obj instanceof f6.e_2) {
            throw (f6.e_2)obj;
        }
        if (obj instanceof f6.d_2) {
            throw (f6.d_2)obj;
        }
        if (obj instanceof f6.c) {
            throw (f6.c)obj;
        }
        if (obj instanceof VirtualMachineError) {
            throw (VirtualMachineError)obj;
        }
        if (obj instanceof ThreadDeath) {
            throw (ThreadDeath)obj;
        }
        if (obj instanceof LinkageError) {
            throw (LinkageError)obj;
        }
    }

    public static final String toDebugString(final o4.e_2 obj) {
        String s;
        if (obj instanceof kotlinx.coroutines.internal.d_2) {
            s = obj.toString();
        }
        else {
            Object result;
            try {
                // A throw from the object's own toString is caught here. When k4.g_2.a reports
                // something for the result, the class name and identity hash are used instead.
                result = obj + "@" + identityHexString(obj);
            }
            catch (Throwable e) {
                result = c2.d_2.s(e);
            }
            if (k4.g_2.a(result) != null) {
                s = obj.getClass().getName() + "@" + identityHexString(obj);
            }
            else {
                s = (String)result;
            }
        }
        return s;
    }

    public static void writeBundle(final Parcel parcel, final int id, final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        final int beginObjectHeader = beginObjectHeader(parcel, id);
        parcel.writeBundle(bundle);
        endObjectHeader(parcel, beginObjectHeader);
    }
}
