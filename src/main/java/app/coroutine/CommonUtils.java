/*
 * Static helpers for the package: Parcel writers that emit tagged fields, one-line text renderings
 * of Intents and Bundles, log tag building, image size calculation, JSON conversion and broadcast
 * sending. Each Parcel field starts with one int that holds the field id in its low 16 bits and a
 * size in its high 16 bits. Fixed-size values put their byte size there directly. Variable-size
 * values go through beginObjectHeader, their own write, then endObjectHeader, which must run in
 * that order on the same parcel so the length can be patched in. intentToString uses
 * bundleToString for extras and recurses into itself for clip-data and selector intents.
 */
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

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    /**
     * The header 0x40000 sets the high 16 bits to 4, the byte size of the int that follows, so id
     * 3 gives the header 0x00040003. An id above 0xFFFF would overlap those size bits.
     */
    public static void writeIntField(final Parcel parcel, final int id, final int value) {
        parcel.writeInt(id | 0x40000);
        parcel.writeInt(value);
    }

    public static void writeLongField(final Parcel parcel, final int id, final long value) {
        // A high half of 8 marks the eight-byte long written next, so id 2 gives 0x00080002.
        parcel.writeInt(id | 0x80000);
        parcel.writeLong(value);
    }

    public static String logTag(final String s) {
        // Before Android O, log tags were capped at 23 characters, so the prefixed name is cut
        // there. With the nine-character prefix, any s longer than 14 characters loses its tail.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            final String string = "TRuntime.".concat(s);
            String substring = string;
            if (string.length() > 23) {
                substring = string.substring(0, 23);
            }
            return substring;
        }
        return "TRuntime.".concat(s);
    }

    /**
     * Builds a one-line summary such as Intent { act=... cat=[...] } that lists only the parts
     * that are set, in a fixed order, separated by single spaces; the first flag records whether a
     * separator is needed. An Intent with nothing set yields "Intent {  }".
     */
    public static String intentToString(final Intent intent) {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("Intent { ");
        final String action = intent.getAction();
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
        // Flags print in hex without leading zeros, so a flag value of 268435456 appears as
        // flg=0x10000000.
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
            // Only the first clip item is shown, and only one of its contents, picked in the order
            // HTML text, plain text, URI, nested Intent. An item with none of them prints NULL}.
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
            // A selector that points back at the same Intent is printed as a marker instead of
            // being recursed into, which would never terminate.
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

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T) t;
    }

    public static void writeBooleanField(final Parcel parcel, final int id, final boolean value) {
        // Booleans take a full four-byte slot and are stored as 1 or 0.
        parcel.writeInt(id | 0x40000);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeByteArray(final Parcel parcel, final int id, final byte[] bytes) {
        // A null value writes nothing, not even the header, so the field id is simply absent from
        // the parcel. The same holds for every object writer below.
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

    /**
     * Writes the element count, then one slot per element: a lone 0 for a null entry, otherwise
     * the length-prefixed payload from writeNestedParcelable. All of it sits inside one object
     * header.
     */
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
                parcel.writeInt(0);
            }
            else {
                writeNestedParcelable(parcel, parcelable, flags);
            }
        }
        endObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Uses the same layout as writeParcelableArray, but each element is written with flags 0. An
     * element that is not a Parcelable throws ClassCastException after the header and count are
     * already in the parcel.
     */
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
        // 0xFFFF in the high half marks that the size is carried by the next int, written here as
        // a 0 placeholder. The returned position is just past that placeholder; id 5 gives the
        // header 0xFFFF0005.
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static String requesterTypeCode(final String s) {
        // Null or empty input gives "unspecified". requester_type_0 through requester_type_7 map
        // to their digit, so requester_type_3 gives "3"; any other string comes back unchanged.
        if (TextUtils.isEmpty(s)) {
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

    // Fills in the payload length reserved by beginObjectHeader.
    public static void endObjectHeader(final Parcel parcel, final int start) {
        // start - 4 is the placeholder slot written by beginObjectHeader, and it receives the
        // number of payload bytes. The position is then restored so later writes append. For
        // example, a payload from 16 to 40 stores 24 at offset 12.
        final int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * The int first written as 1 is overwritten with the payload length once writeToParcel
     * returns, which gives a length-prefixed element. The position is then moved back to the
     * payload end.
     */
    public static void writeNestedParcelable(final Parcel parcel, final Parcelable parcelable, final int flags) {
        final int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        final int payloadStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        final int payloadEnd = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        parcel.writeInt(payloadEnd - payloadStart);
        parcel.setDataPosition(payloadEnd);
    }

    /**
     * Creates a new job with no parent, so cancelling it reaches no other job.
     */
    public static CompletableJob newBuilder() {
        return JobKt.Job(null);
    }

    /**
     * A null map yields an empty object. Keys are cast to String, so any other key type throws
     * ClassCastException, and a null value removes the key instead of storing it.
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
        // An empty bundle returns "Bundle {}" at once. Otherwise entries follow the key set's
        // iteration order, the first prefixed by "Bundle { " and later ones by ", ", so keys a=1
        // and b=x give "Bundle { a=1, b=x }".
        final Iterator<String> iterator = bundle.keySet().iterator();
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
                // A bundle that holds itself is printed as a marker to stop endless recursion.
                // Other nested bundles are rendered the same way.
                if (value == bundle) {
                    valueText = "(this Bundle)";
                }
                else {
                    valueText = bundleToString((Bundle)value);
                }
            }
            else {
                valueText = String.valueOf(value);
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

    public static void debugLog(final Object o, final String s, final String format) {
        // The format call runs only when DEBUG is loggable for the tag built by logTag, with o as
        // its single argument.
        if (Log.isLoggable(logTag(s), Log.DEBUG)) {
            String.format(format, o);
        }
    }

    public static boolean objectsEqual(final Object o, final Object obj) {
        // Two nulls are equal and a null never equals a non-null; otherwise equals decides.
        return o == obj || (o != null && o.equals(obj));
    }

    public static final String identityHexString(final Object o) {
        // Uses the identity hash, so an overridden hashCode does not affect the result.
        return Integer.toHexString(System.identityHashCode(o));
    }

    public abstract List selectCandidates(final String key, final List list);

    /**
     * Computes the target size along the primary axis from the bounds and the image's actual size
     * on both axes. With both bounds 0 the actual size is kept, and FIT_XY takes the primary
     * bound, or the actual size if that bound is 0.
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
                // Only the secondary bound is set, so the primary side scales by the same factor
                // to keep the aspect ratio. Actual 200 by 100 with a secondary bound of 50 gives
                // 100.
                return (int)(actualPrimary * (maxSecondary / (double)actualSecondary));
            }
            if (maxSecondary == 0) {
                return maxPrimary;
            }
            final double ratio = actualSecondary / (double)actualPrimary;
            // CENTER_CROP grows the primary side when needed so the secondary one reaches its
            // bound, while other types shrink it so the secondary one stays inside. For actual 200
            // by 100 and bounds 300 by 100, the ratio is 0.5 and 150 is compared with 100, so
            // CENTER_CROP returns 300 and other types return 200.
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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static void sendBroadcastIntent(final Context context, final String action, final int intExtra, final Serializable serializableExtra) {
        try {
            // Delivery is limited to one fixed package, with the int under the extra "key" and the
            // Serializable under "content". Any exception is printed and swallowed, so callers get
            // no sign of failure.
            final Intent intent = new Intent();
            intent.setAction(action);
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
        // Rejects a null context before anything is sent, then broadcasts with a fixed activity
        // action.
        Intrinsics.checkNotNullParameter(context, "ctx");
        sendBroadcastIntent(context, "com.v2ray.ang.action.activity", key, serializable);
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
