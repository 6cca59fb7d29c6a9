/*
 * Bundles many unrelated small jobs into one class whose three untyped slots, primary, secondary
 * and tertiary, are read according to the kind number each constructor sets. A constructor fills
 * the slots for one job, and the matching methods cast them back: builder methods check required
 * slots, the network methods turn a URL, query map and header map into a GET request, and kind 3
 * renders a device and app report. Only clone and toString switch on kind; every other method
 * assumes the holder was built with the right slot types, so a mismatch surfaces as
 * ClassCastException or NullPointerException. getInstance keeps one lazily created shared holder.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.td0;
import com.google.android.gms.internal.ads.zt0;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.lorveno.AdRequestHandler;
import allocation.Checks;
import bytes.ByteSource;
import bytes.ByteStream;
import callbacks.Callback;
import common.Copyable;
import crypto.AutoValue_StackTraceMetadata_Entry;
import app.crypto.FrameList;
import app.crypto.ThreadEntry;
import dispatch.Dispatcher;
import encoders.BaseEncoder;
import encoders.MissingEncoderException;
import encoders.ValueEncoder;
import encoding.StreamEncoderContext;
import events.ReportEvent;
import http.AdErrors;
import http.HttpRequestConfig;
import input.Source;
import listeners.AnalyticsListener;
import listeners.ClientWrapper;
import logging.AppLog;
import reflection.ConstructorIdAllocator;
import reflection.DefaultAllocator;
import reflection.NewInstanceAllocator;
import reflection.ObjectFactory;
import reflection.UnsafeInstanceAllocator;
import reports.ReportData;
import reports.ReportMetadata;
import scheduling.FlagConfig;
import app.vpn.service.V2RayCallbacks;
import settings.ConfigFetcher;
import settings.ConfigSnapshot;
import settings.DeviceInfo;
import settings.InstallationIdProvider;
import tasks.Converter;
import tasks.PendingTask;
import tasks.TaskSource;
import text.StringHelper;
import tokens.TokenResult;
import tokens.TokenType;
import transport.Sender;
import util.RomInfoCache;
import util.StringUtils;

/**
 * Implements four callback interfaces at once, so one instance can act as byte copier, task
 * converter, byte source or object factory, depending on which constructor filled its slots.
 */
public final class MultiTypeHolder implements Copyable, Converter, ByteSource, ObjectFactory {
    /**
     * Filled once by getInstance under the class lock and then returned on every later call.
     */
    public static MultiTypeHolder sharedInstance;
    /**
     * clone and toString branch on this value; the other methods ignore it and simply cast the
     * slots.
     */
    public int kind;
    /**
     * The meaning of these three slots depends on kind, for example a URL string, a lock object, a
     * timer, a byte buffer or a builder value.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public MultiTypeHolder() {
        // Kind 3 keeps two insertion-ordered maps, secondary for report entries and tertiary for
        // extra headers, so toString prints them in the order they were added; primary is the
        // banner label.
        this.kind = 3;
        this.secondary = new LinkedHashMap();
        this.tertiary = new LinkedHashMap();
        this.primary = "Log";
    }

    public MultiTypeHolder(ConfigSnapshot configSnapshot, Executor executor, String str) {
        // Kind 16 is the layout convert reads: the snapshot supplies settings, the executor runs
        // the settings fetch, and the string is the key sent when useDefaultKey is set.
        this.kind = 16;
        this.tertiary = configSnapshot;
        this.secondary = executor;
        this.primary = str;
    }

    public MultiTypeHolder(com.google.android.gms.internal.measurement.b event) {
        // Keeps the event, a separate clone of it, and an empty list that clone() fills with
        // copies of stored events.
        this.kind = 12;
        this.primary = event;
        this.secondary = event.clone();
        this.tertiary = new ArrayList();
    }

    public MultiTypeHolder(Dispatcher dispatcher, com.google.android.gms.internal.measurement.n3_2 delegate) {
        // The callback is built around this holder, kept in tertiary and registered with the
        // dispatcher straight away.
        this.kind = 14;
        this.primary = delegate;
        this.secondary = dispatcher;
        Object callback = new Callback(this, 1);
        this.tertiary = callback;
        dispatcher.register((Callback) callback);
    }

    public MultiTypeHolder(Object obj) {
        // Both kind-1 constructors fill exactly one of primary and secondary, so which slot is
        // non-null shows which form was used.
        this.kind = 1;
        this.primary = obj;
        this.secondary = null;
    }

    public MultiTypeHolder(Source source) {
        this.kind = 1;
        this.primary = null;
        this.secondary = source;
    }

    public MultiTypeHolder(ResponseHolder responseHolder) {
        this.kind = 4;
        this.tertiary = responseHolder;
    }

    public MultiTypeHolder(UnityFlutterDetector unityFlutterDetector) {
        this.kind = 15;
        this.tertiary = unityFlutterDetector;
        // A resource id of 0 means the marker resource is absent; a nonzero id selects the first
        // label and stores the resource string as its version in secondary.
        int resourceId = DeviceInfo.getResourceId((Context) unityFlutterDetector.context, "com.google.firebase.crashlytics.unity_version", "string");
        boolean hasFlutterAssets = false;
        if (resourceId != 0) {
            this.primary = "Unity";
            this.secondary = ((Context) unityFlutterDetector.context).getResources().getString(resourceId);
            return;
        }
        if (((Context) unityFlutterDetector.context).getAssets() != null) {
            // Opening the asset only tests that it exists; the stream is closed at once, and an
            // IOException leaves the flag false, so primary ends up null and no version is kept.
            try {
                InputStream open = ((Context) unityFlutterDetector.context).getAssets().open("flutter_assets/NOTICES.Z");
                if (open != null) {
                    open.close();
                }
                hasFlutterAssets = true;
            } catch (IOException e) {
            }
        }
        if (hasFlutterAssets) {
            this.primary = "Flutter";
        } else {
            this.primary = null;
        }
        this.secondary = null;
    }

    public MultiTypeHolder(UnityFlutterDetector unityFlutterDetector, int i) {
        // The int argument is ignored; this behaves exactly like the one-argument form.
        this(unityFlutterDetector);
    }

    public MultiTypeHolder(String str, Cloneable cloneable, String str2) {
        this.kind = 2;
        this.primary = str;
        this.tertiary = cloneable;
        this.secondary = str2;
    }

    public MultiTypeHolder(Object obj, Object obj2, Object obj3, int i, int i2) {
        // Stores the first argument in tertiary and the next two in primary and secondary, unlike
        // the four-argument form, which keeps argument order; i2 is ignored.
        this.kind = i;
        this.tertiary = obj;
        this.primary = obj2;
        this.secondary = obj3;
    }

    public MultiTypeHolder(Object obj, Object obj2, Object obj3, int i) {
        // Fills primary, secondary and tertiary in argument order with a caller-chosen kind.
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    public MultiTypeHolder(int i) {
        // Kinds 6, 18, 19 and 23 leave all slots null, 7 makes a bare lock object, 9 makes three
        // empty parallel lists for insertSorted, and 12 makes two empty events plus a list; every
        // other kind, including the 0 used by getInstance, only gets a formatted label string in
        // tertiary.
        this.kind = i;
        if (i == 6) {
            return;
        }
        if (i != 7) {
            if (i != 9) {
                if (i != 12) {
                    if (i != 23) {
                        if (i != 18) {
                            if (i == 19) {
                                return;
                            }
                            this.tertiary = String.format(Locale.getDefault(), "Flurry_Android_%d_%d.%d.%d%s%s", 345, 14, 4, 0, "", "");
                            return;
                        }
                        return;
                    }
                    return;
                }
                this.primary = new com.google.android.gms.internal.measurement.b("", 0L, null);
                this.secondary = new com.google.android.gms.internal.measurement.b("", 0L, null);
                this.tertiary = new ArrayList();
                return;
            }
            this.primary = new ArrayList();
            this.secondary = new ArrayList();
            this.tertiary = new ArrayList();
            return;
        }
        this.primary = new Object();
    }

    public MultiTypeHolder(String str, HashMap hashMap) {
        // Matches the layout fetchResponse reads: primary is the URL, secondary the query
        // parameters, and tertiary an empty header map for putHeader to fill.
        this.kind = 20;
        this.primary = str;
        this.secondary = hashMap;
        this.tertiary = new HashMap();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 12:
                // The copy is built from a clone of primary, which also gives it a fresh secondary
                // and an empty list; each stored event is then cloned into that new list, so the
                // two holders do not share a list.
                MultiTypeHolder multiTypeHolder = new MultiTypeHolder(((com.google.android.gms.internal.measurement.b) this.primary).clone());
                List list = (List) this.tertiary;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((List) multiTypeHolder.tertiary).add(((com.google.android.gms.internal.measurement.b) it.next()).clone());
                }
                return multiTypeHolder;
            default:
                // Every kind other than 12 uses Object.clone.
                return super.clone();
        }
    }

    @Override
    public final PendingTask convert(Object obj) {
        PendingTask forResult;
        ReportData reportData = (ReportData) obj;
        // A null report yields a task already completed with null, so no fetch starts.
        if (reportData == null) {
            forResult = TaskUtil.completedTask(null);
        } else {
            // Starts two fetches and combines them with allOf; the string key is passed only when
            // useDefaultKey is true, otherwise null is sent.
            TaskSource[] taskSourceArr = new TaskSource[2];
            taskSourceArr[0] = ConfigFetcher.fetch(((ConfigSnapshot) this.tertiary).settings);
            ConfigSnapshot configSnapshot = (ConfigSnapshot) this.tertiary;
            taskSourceArr[1] = configSnapshot.settings.client.fetchSettings(configSnapshot.useDefaultKey ? (String) this.primary : null, (Executor) this.secondary);
            forResult = TaskUtil.allOf((List) Arrays.asList(taskSourceArr));
        }
        return forResult;
    }

    public final FlagConfig buildFlagConfig() {
        // Each missing slot appends its name with a leading space, so one exception lists all of
        // them: with primary and tertiary null, the message reads "Missing required properties:
        // delta flags".
        String str = this.primary == null ? " delta" : "";
        if (this.secondary == null) {
            str = str.concat(" maxAllowedDelay");
        }
        if (this.tertiary == null) {
            str = StringHelper.concat(str, " flags");
        }
        if (str.isEmpty()) {
            return new FlagConfig((Long) this.primary, (Long) this.secondary, (Set) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final AutoValue_StackTraceMetadata_Entry buildEntry() {
        // Same check for a frame entry, where name, code and address are all required.
        String str = this.primary == null ? " name" : "";
        if (this.secondary == null) {
            str = str.concat(" code");
        }
        if (this.tertiary == null) {
            str = StringHelper.concat(str, " address");
        }
        if (str.isEmpty()) {
            return new AutoValue_StackTraceMetadata_Entry((String) this.primary, (String) this.secondary, (Long) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final ThreadEntry buildThreadEntry() {
        // All three values are required; if only importance is missing, the message is "Missing
        // required properties: importance".
        String str = this.primary == null ? " name" : "";
        if (this.secondary == null) {
            str = str.concat(" importance");
        }
        if (this.tertiary == null) {
            str = StringHelper.concat(str, " frames");
        }
        if (str.isEmpty()) {
            return new ThreadEntry((String) this.primary, (Integer) this.secondary, (FrameList) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final void encodeToStream(ByteArrayOutputStream byteArrayOutputStream, ReportEvent reportEvent) throws IOException {
        // primary maps types to encoders and is handed to the context together with secondary and
        // tertiary for nested values; only the ReportEvent entry is looked up here, and if it is
        // absent MissingEncoderException is thrown instead of encoding.
        Map encoders = (Map) this.primary;
        StreamEncoderContext encoderContext = new StreamEncoderContext(byteArrayOutputStream, encoders, (Map) this.secondary, (ValueEncoder) this.tertiary);
        BaseEncoder encoder = (ValueEncoder) encoders.get(ReportEvent.class);
        if (encoder != null) {
            encoder.encode(reportEvent, encoderContext);
            return;
        }
        throw new MissingEncoderException("No encoder for " + String.valueOf(ReportEvent.class));
    }

    public final void insertSorted(String str, double d, double d2) {
        // Keeps three parallel lists sorted by d, then d2: the scan stops at the first entry with
        // a larger d, or an equal d and a larger d2, so equal pairs go after existing ones.
        // Example: stored keys (1,5), (2,3), (2,7) and new key (2,4) stop at index 2, between
        // (2,3) and (2,7).
        int i = 0;
        while (i < ((List) this.primary).size()) {
            double doubleValue = ((Double) ((List) this.tertiary).get(i)).doubleValue();
            double doubleValue2 = ((Double) ((List) this.secondary).get(i)).doubleValue();
            if (d < doubleValue || (doubleValue == d && d2 < doubleValue2)) {
                break;
            }
            i++;
        }
        ((List) this.primary).add(i, str);
        ((List) this.tertiary).add(i, Double.valueOf(d));
        ((List) this.secondary).add(i, Double.valueOf(d2));
    }

    public final com.google.android.gms.internal.ads.v0_2 fetchResponse() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        try {
            String readStreamToString = (String) this.primary;
            Map map = (Map) this.secondary;
            // The query map in secondary is appended to the base URL in primary; the header map in
            // tertiary is applied after the connection opens.
            String appendQueryParams = appendQueryParams(readStreamToString, map);
            URL url = new URL(appendQueryParams);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // Both timeouts are 10000 ms, so a stalled host ends in an IOException instead of
            // blocking the caller.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.tertiary).entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            int responseCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();
            String str = null;
            // Reads the body as UTF-8 in 8192-char chunks until end of stream; the body stays null
            // only if getInputStream returned null.
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    sb.append(buffer, 0, read);
                }
                str = sb.toString();
            }
            // Wraps the response code and the body text.
            return new com.google.android.gms.internal.ads.v0_2(responseCode, str, 11);
        } finally {
            // The finally block closes the stream and disconnects even when connecting or reading
            // throws; the exception still propagates to the caller.
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    public final synchronized void cancelTimer() {
        // Synchronized, so it cannot interleave with other synchronized calls on this holder;
        // clearing primary makes a second call skip the cancel, while secondary is cleared on
        // every call.
        Timer timer = (Timer) this.primary;
        if (timer != null) {
            timer.cancel();
            this.primary = null;
        }
        this.secondary = null;
    }

    @Override
    public final void copyTo(ByteStream byteStream, int i) throws IOException {
        try {
            // secondary is a one-element int array used as a cursor into the primary buffer: after
            // i bytes are read at offset 0, the next call starts at offset i. The finally block
            // closes the stream whether or not the read succeeds, so each ByteStream serves one
            // call.
            byteStream.read((byte[]) this.primary, ((int[]) this.secondary)[0], i);
            int[] offsets = (int[]) this.secondary;
            offsets[0] = offsets[0] + i;
        } finally {
            byteStream.close();
        }
    }

    @Override
    public final Object create() {
        try {
            // primary is the allocator chosen by the kind-24 constructor and secondary is the
            // target class; any failure is rethrown unchecked with the class named in the message.
            return ((Checks) this.primary).construct((Class) this.secondary);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + ((Class) this.secondary) + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    public final TokenResult buildTokenResult() {
        // Only secondary is required; primary and tertiary may be null and are passed through
        // unchanged.
        String str = this.secondary == null ? " tokenExpirationTimestamp" : "";
        if (str.isEmpty()) {
            return new TokenResult((String) this.primary, (Long) this.secondary, (TokenType) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final String formatHeaders() {
        // Writes one "key: value" line per header in insertion order; an empty map yields an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.tertiary).entrySet()) {
            sb.append((String) entry.getKey());
            sb.append(": ");
            sb.append((String) entry.getValue());
            sb.append("\n");
        }
        return sb.toString();
    }

    public final JSONObject parseJsonResponse(com.google.android.gms.internal.ads.v0_2 response) {
        // The getClass calls on tertiary have no effect except throwing NullPointerException when
        // tertiary is null.
        int i = response.x;
        ((V2RayCallbacks) this.tertiary).getClass();
        boolean isSuccess = false;
        // Values 200 through 203 count as success; anything else returns null without reading y.
        if (i == 200 || i == 201 || i == 202 || i == 203) {
            isSuccess = true;
        }
        if (isSuccess) {
            String str = (String) response.y;
            try {
                // Malformed text makes the JSONObject constructor throw, and that is caught and
                // mapped to null, so callers get null both for bad JSON and for a non-success
                // result.
                return new JSONObject(str);
            } catch (Exception e) {
                ((V2RayCallbacks) this.tertiary).getClass();
                ((V2RayCallbacks) this.tertiary).getClass();
                return null;
            }
        }
        ((V2RayCallbacks) this.tertiary).getClass();
        return null;
    }

    public final void attachListener(AnalyticsListener analyticsListener) {
        // primary is the lock and must be non-null, such as the plain Object the kind-7
        // constructor creates. The listener is stored first; if a client is already in tertiary,
        // the listener receives it at once, wrapped in ClientWrapper. The inner synchronized on
        // the same lock is reentrant and does not block.
        synchronized (this.primary) {
            this.secondary = analyticsListener;
            td0 client = (td0) this.tertiary;
            if (client != null) {
                synchronized (this.primary) {
                    this.tertiary = client;
                    Object obj = this.secondary;
                    if (obj != null) {
                        try {
                            ((AnalyticsListener) obj).setCallback(new ClientWrapper(client));
                        } catch (RemoteException e) {
                            // A RemoteException from the listener is swallowed; reading
                            // AdErrors.instance has no other effect here.
                            zt0 errors = AdErrors.instance;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            // Builds a multi-line report: the banner, the secondary entries, ROM, device and app
            // details, the tertiary headers, and the banner again as a closing line.
            case 3:
                StringBuilder sb = new StringBuilder();
                String str = "************* " + ((String) this.primary) + " Head ****************\n";
                sb.append(str);
                for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondary).entrySet()) {
                    sb.append((String) entry.getKey());
                    sb.append(": ");
                    sb.append((String) entry.getValue());
                    sb.append("\n");
                }
                sb.append("Rom Info           : ");
                RomInfoCache romInfo = DeviceInfo.romInfo;
                if (romInfo == null) {
                    // Detect the ROM once from brand and manufacturer and cache it
                    DeviceInfo.romInfo = new RomInfoCache(0);
                    String brand;
                    // Empty or unreadable Build values fall back to "unknown"; both values are
                    // lowercased before matchesBrand compares them.
                    try {
                        String buildBrand = Build.BRAND;
                        if (!TextUtils.isEmpty(buildBrand)) {
                            brand = buildBrand.toLowerCase();
                        } else {
                            brand = "unknown";
                        }
                    } catch (Throwable th) {
                        brand = "unknown";
                    }
                    String manufacturer = "unknown";
                    try {
                        String buildManufacturer = Build.MANUFACTURER;
                        if (!TextUtils.isEmpty(buildManufacturer)) {
                            manufacturer = buildManufacturer.toLowerCase();
                        }
                    } catch (Throwable th) {
                    }
                    // In this branch the version property is split on underscores and the second
                    // part is kept when one exists: "abc_1.2" gives "1.2", while a value with no
                    // underscore is kept whole.
                    if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_HUAWEI)) {
                        DeviceInfo.romInfo.name = DeviceInfo.ROM_HUAWEI[0];
                        String emuiVersion = DeviceInfo.getSystemProperty("ro.build.version.emui");
                        String[] parts = emuiVersion.split("_");
                        if (parts.length <= 1) {
                            DeviceInfo.romInfo.version = emuiVersion;
                        } else {
                            DeviceInfo.romInfo.version = parts[1];
                        }
                    } else {
                        String versionProperty;
                        // Each matched list's first element becomes the name, and the chosen
                        // system property is read once after the chain to fill the version.
                        if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_VIVO)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_VIVO[0];
                            versionProperty = "ro.vivo.os.build.display.id";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_XIAOMI)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_XIAOMI[0];
                            versionProperty = "ro.build.version.incremental";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_OPPO)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_OPPO[0];
                            versionProperty = "ro.build.version.opporom";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_LEECO)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_LEECO[0];
                            versionProperty = "ro.letv.release.version";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_360)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_360[0];
                            versionProperty = "ro.build.uiversion";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_ZTE)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_ZTE[0];
                            versionProperty = "ro.build.MiFavor_version";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_ONEPLUS)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_ONEPLUS[0];
                            versionProperty = "ro.rom.version";
                        } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_NUBIA)) {
                            DeviceInfo.romInfo.name = DeviceInfo.ROM_NUBIA[0];
                            versionProperty = "ro.build.rom.id";
                        } else {
                            // These ROMs have no version property; unmatched devices use the manufacturer
                            if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_COOLPAD)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_COOLPAD[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_LG)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_LG[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_GOOGLE)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_GOOGLE[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_SAMSUNG)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_SAMSUNG[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_MEIZU)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_MEIZU[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_LENOVO)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_LENOVO[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_SMARTISAN)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_SMARTISAN[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_HTC)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_HTC[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_SONY)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_SONY[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_GIONEE)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_GIONEE[0];
                            } else if (DeviceInfo.matchesBrand(brand, manufacturer, DeviceInfo.ROM_MOTOROLA)) {
                                DeviceInfo.romInfo.name = DeviceInfo.ROM_MOTOROLA[0];
                            } else {
                                // This is the lowercased value from above, so an empty or
                                // unreadable manufacturer gives "unknown".
                                DeviceInfo.romInfo.name = manufacturer;
                            }
                            versionProperty = "";
                        }
                        DeviceInfo.romInfo.version = DeviceInfo.getSystemProperty(versionProperty);
                    }
                    // romInfo was set before detection ran, so later calls skip detection and
                    // reuse this cached object.
                    romInfo = DeviceInfo.romInfo;
                }
                sb.append(romInfo);
                sb.append("\nDevice Manufacturer: ");
                String str2 = Build.MANUFACTURER;
                sb.append(str2);
                sb.append("\nDevice Model       : ");
                sb.append(Build.MODEL);
                sb.append("\nAndroid Version    : ");
                sb.append(Build.VERSION.RELEASE);
                sb.append("\nAndroid SDK        : ");
                sb.append(Build.VERSION.SDK_INT);
                sb.append("\nApp VersionName    : ");
                sb.append(AppLog.getVersionName());
                sb.append("\nApp VersionCode    : ");
                String packageName = AppLog.getContext().getPackageName();
                int versionCode;
                // -1 marks an unknown version code: an empty package name, null package info and a
                // failed lookup all produce it.
                if (!StringUtils.isEmpty(packageName)) {
                    try {
                        PackageInfo packageInfo = AppLog.getContext().getPackageManager().getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            versionCode = packageInfo.versionCode;
                        } else {
                            versionCode = -1;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionCode = -1;
                    }
                } else {
                    versionCode = -1;
                }
                sb.append(versionCode);
                sb.append("\n");
                // The tertiary headers follow, then the opening banner text is appended again to
                // close the block.
                sb.append(formatHeaders());
                sb.append(str);
                sb.append("\n");
                return sb.toString();
            default:
                // Every kind other than 3 uses Object.toString.
                return super.toString();
        }
    }

    public MultiTypeHolder(String str, HttpRequestConfig httpRequestConfig) {
        // Delegates with 0, which the three-argument form ignores.
        this(str, httpRequestConfig, 0);
    }

    public MultiTypeHolder(String str, HttpRequestConfig httpRequestConfig, int i) {
        this.kind = 21;
        // A null URL is rejected before any slot is set; tertiary gets the shared idleCallbacks,
        // which parseJsonResponse later dereferences.
        if (str == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.tertiary = V2RayCallbacks.idleCallbacks;
        this.secondary = httpRequestConfig;
        this.primary = str;
    }

    public MultiTypeHolder(String str, Sender sender, HttpRequestConfig httpRequestConfig) {
        // Kind 11 stores the URL, the sender and the config in argument order.
        this.kind = 11;
        this.primary = str;
        this.secondary = sender;
        this.tertiary = httpRequestConfig;
    }

    public MultiTypeHolder(AdRequestHandler adRequestHandler, Class cls) {
        // Kind 24 is the layout create reads: secondary is the target class and primary becomes
        // the allocator chosen below.
        this.kind = 24;
        this.tertiary = adRequestHandler;
        this.secondary = cls;
        // Use the first instance allocator this runtime supports
        Checks newInstanceAllocator;
        try {
            Class<?> cls2 = Class.forName("sun.misc.Unsafe");
            Field declaredField = cls2.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            // The static field is read with a null receiver; any failure in these steps, such as a
            // missing class, field or method or denied access, drops to the next strategy.
            Object unsafe = declaredField.get(null);
            newInstanceAllocator = new UnsafeInstanceAllocator(cls2.getMethod("allocateInstance", Class.class), unsafe);
        } catch (Exception e) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                // The constructor id is looked up for Object.class and passed, with the reflective
                // newInstance method, to the allocator.
                int intValue = ((Integer) declaredMethod.invoke(null, Object.class)).intValue();
                Method declaredMethod2 = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, Integer.TYPE);
                declaredMethod2.setAccessible(true);
                newInstanceAllocator = new ConstructorIdAllocator(intValue, declaredMethod2);
            } catch (Exception e2) {
                try {
                    Method declaredMethod3 = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod3.setAccessible(true);
                    newInstanceAllocator = new NewInstanceAllocator(declaredMethod3);
                } catch (Exception e3) {
                    // DefaultAllocator is the last resort, used when none of the reflective
                    // lookups succeeded.
                    newInstanceAllocator = new DefaultAllocator();
                }
            }
        }
        this.primary = newInstanceAllocator;
    }

    public static synchronized MultiTypeHolder getInstance() {
        // The class-level lock means concurrent first calls still create only one holder; kind 0
        // takes the default branch of the int constructor, so only tertiary is set.
        if (sharedInstance == null) {
            sharedInstance = new MultiTypeHolder(0);
        }
        return sharedInstance;
    }

    public static String appendQueryParams(String str, Map map) {
        // Joins the entries as key=value pairs separated by "&" in the map's iteration order,
        // writing "" for null values. Example: base "p" with {a=1, b=null} gives "p?a=1&b=".
        boolean needsSeparator = true;
        StringBuilder sb = new StringBuilder();
        Iterator it = map.entrySet().iterator();
        Map.Entry entry = (Map.Entry) it.next();
        StringBuilder sb2 = new StringBuilder();
        sb2.append((String) entry.getKey());
        sb2.append("=");
        Object value = entry.getValue();
        String str2 = "";
        if (value == null) {
            value = "";
        }
        sb.append(sb2.append((String) value).toString());
        while (it.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it.next();
            StringBuilder sb3 = new StringBuilder("&");
            sb3.append((String) entry2.getKey());
            sb3.append("=");
            Object value2 = entry2.getValue();
            sb.append(sb3.append(value2 != null ? (String) value2 : str2).toString());
        }
        String sb4 = sb.toString();
        if (sb4.isEmpty()) {
            return str;
        }
        // When the base already contains "?", the parameters go after an "&" unless the base
        // already ends with one: "p?x=1" gives "p?x=1&a=1", and "p?x=1&" gives the same result.
        if (str.contains("?")) {
            if (str.endsWith("&")) {
                needsSeparator = false;
            }
            return StringHelper.concat(str, needsSeparator ? "&".concat(sb4) : sb4);
        }
        return StringHelper.concat3(str, "?", sb4);
    }

    public static void addCrashlyticsHeaders(MultiTypeHolder multiTypeHolder, ReportMetadata reportMetadata) {
        // Writes fixed client headers and report values into the holder's tertiary map through
        // putHeader, so a null app id, model, OS version or installation id leaves that header out
        // instead of storing null.
        putHeader(multiTypeHolder, "X-CRASHLYTICS-GOOGLE-APP-ID", reportMetadata.appId);
        putHeader(multiTypeHolder, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(multiTypeHolder, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.2.13");
        putHeader(multiTypeHolder, "Accept", "application/json");
        putHeader(multiTypeHolder, "X-CRASHLYTICS-DEVICE-MODEL", reportMetadata.deviceModel);
        putHeader(multiTypeHolder, "X-CRASHLYTICS-OS-BUILD-VERSION", reportMetadata.osBuildVersion);
        putHeader(multiTypeHolder, "X-CRASHLYTICS-OS-DISPLAY-VERSION", reportMetadata.osDisplayVersion);
        putHeader(multiTypeHolder, "X-CRASHLYTICS-INSTALLATION-ID", ((InstallationIdProvider) reportMetadata.installationIdProvider).getInstallationId());
    }

    /**
     * The holder's tertiary must be a Map; a null value is skipped, so an earlier value under the
     * same key is kept.
     */
    public static void putHeader(MultiTypeHolder multiTypeHolder, String str, String str2) {
        if (str2 != null) {
            ((Map) multiTypeHolder.tertiary).put(str, str2);
        }
    }

    public static HashMap buildSessionParams(ReportMetadata reportMetadata) {
        // build_version, display_version and source are always put, even when null, with source
        // converted from int; instance is added only when non-empty, so an empty string leaves
        // that key out.
        HashMap hashMap = new HashMap();
        hashMap.put("build_version", reportMetadata.buildVersion);
        hashMap.put("display_version", reportMetadata.displayVersion);
        hashMap.put("source", Integer.toString(reportMetadata.source));
        String str = reportMetadata.instance;
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("instance", str);
        }
        return hashMap;
    }
}
