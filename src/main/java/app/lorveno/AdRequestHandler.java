/*
 * Serves several unrelated jobs chosen by how the instance is built, and each method casts
 * `target` to the one type it needs. The jobs are: picking an ObjectFactory for a reflected type
 * from a Map, showing a bitmap on an ANImageView, collecting ints into a SparseBooleanArray until
 * build(), acting as a wait/open latch, turning a signals Bundle into queued ad signals, and
 * uploading or wiping an offline signal database. `flag` changes meaning per job: unsafe fallback
 * allowed, post to the view, builder sealed, latch open, or delete the database. Nothing checks
 * `kind` before a cast, so a method called on an instance built for another job fails with a
 * ClassCastException.
 */
package app.lorveno;

import factory.ObjectFactory;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.androidnetworking.widget.ANImageView;
import com.google.android.gms.internal.ads.cp;
import com.google.android.gms.internal.ads.cr0;
import com.google.android.gms.internal.ads.dl1;
import com.google.android.gms.internal.ads.e01;
import com.google.android.gms.internal.ads.e21;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.eu0;
import com.google.android.gms.internal.ads.f01;
import com.google.android.gms.internal.ads.fl1;
import com.google.android.gms.internal.ads.fu0;
import com.google.android.gms.internal.ads.g7;
import com.google.android.gms.internal.ads.gy;
import com.google.android.gms.internal.ads.hh;
import com.google.android.gms.internal.ads.j30;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.gms.internal.ads.jl1;
import com.google.android.gms.internal.ads.kh;
import com.google.android.gms.internal.ads.kz0;
import com.google.android.gms.internal.ads.l21;
import com.google.android.gms.internal.ads.m20;
import com.google.android.gms.internal.ads.ml0;
import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.nh;
import com.google.android.gms.internal.ads.nz0;
import com.google.android.gms.internal.ads.oh;
import com.google.android.gms.internal.ads.ol1;
import com.google.android.gms.internal.ads.pi;
import com.google.android.gms.internal.ads.pi0;
import com.google.android.gms.internal.ads.qa1;
import com.google.android.gms.internal.ads.qi0;
import com.google.android.gms.internal.ads.qt0;
import com.google.android.gms.internal.ads.s30;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.vh;
import com.google.android.gms.internal.ads.vm1;
import com.google.android.gms.internal.ads.wv;
import com.google.android.gms.internal.ads.wz0;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.measurement.n3_2;

import executor.ViewTask;

import sdk.SdkVersionCheck;

import request.BitmapResult;

import services.AdServices;

import flags.FlagStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executor;

import kotlinx.coroutines.internal.n_2;

import adsupport.SettingsSource;
import adsupport.SettingsStore;
import adsupport.SupportLog;

import vpn.VpnManager;

import offline.OfflineSignalUploader;

import analytics.ContainerCreator;
import analytics.MultiTypeHolder;
import analytics.ReflectiveCreator;
import analytics.UnityFlutterDetector;

public final class AdRequestHandler implements l21, qt0, jl1 {
    /**
     * Read only by toString; the constructors set 4, 1 or 6, or the caller's value.
     */
    public final int kind;
    /**
     * Its runtime type must match the method being called, since every method casts it without
     * checking.
     */
    public final Object target;
    /**
     * Not final: build() and open() switch it to true, and both refuse to act a second time once
     * it is set.
     */
    public boolean flag;

    /**
     * General form used when the caller picks the kind, the flag and the target object together.
     */
    public AdRequestHandler(int i, boolean z, Object obj) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    /**
     * Pairs the nz0 with the flag that submit() later passes into each new e21.
     */
    public AdRequestHandler(boolean z, nz0 items) {
        this.kind = 4;
        this.flag = z;
        this.target = items;
    }

    /**
     * The int argument is ignored; flag stays false and target is the shared static j30.b_2.
     */
    public AdRequestHandler(int i) {
        this.kind = 1;
        cp defaultTarget = j30.b_2;
        this.target = defaultTarget;
    }

    /**
     * Starts an empty builder for add() and build(); flag starts false, so the builder is open.
     */
    public AdRequestHandler() {
        this.kind = 6;
        this.target = new SparseBooleanArray();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            // Only kind 8 treats target as a Map for printing; every other kind uses Object's
            // default form.
            case 8:
                return ((Map) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * The loop runs while i2 is at most 0, so it adds exactly one dl1, built from index 0 and
     * values[0]. values must therefore hold at least one element, and a null group fails on
     * getClass() before anything is added.
     */
    @Override
    public final f01 a(int i, gy group, int[] values) {
        fl1 source = (fl1) this.target;
        boolean z = this.flag;
        e01 sharedEntry = ol1.e;
        kz0 builder = nz0.m();
        int i2 = 0;
        while (true) {
            group.getClass();
            if (i2 > 0) {
                break;
            }
            builder.a(new dl1(i, group, i2, source, values[i2], z));
            i2++;
        }
        return builder.e();
    }

    /**
     * Resolves a creator in a fixed order: an accessible no-arg constructor, then a default for
     * known collection and map kinds, then either MultiTypeHolder or an error-carrying n3_2. This
     * method decides only which creator is returned; it builds no instance of the type itself.
     */
    public final ObjectFactory createConstructor(com.google.gson.reflect.TypeToken typeToken) {
        Type type = typeToken.getType();
        Class rawType = typeToken.getRawType();
        Map map = (Map) this.target;
        n_2.h(map.get(type));
        n_2.h(map.get(rawType));
        Object obj = null;
        // Abstract types skip the constructor step because they cannot be instantiated, and go
        // straight to the container checks.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor constructor = null;
            try {
                // Only the declared no-arg constructor is considered; NoSuchMethodException leaves
                // constructor null, so the code falls through to the container checks.
                Constructor declaredConstructor = rawType.getDeclaredConstructor();
                constructor = declaredConstructor;
            } catch (NoSuchMethodException unused) {
            }
            if (constructor != null) {
                String str = null;
                try {
                    // If making the constructor accessible throws, no exception escapes here.
                    // Instead a message is built and handed to UnityFlutterDetector.
                    constructor.setAccessible(true);
                } catch (Exception e2) {
                    StringBuilder sb = new StringBuilder();
                    // The signature is written as Class#Simple(params); for a class a.b.Foo with
                    // (int, String) parameters it reads "a.b.Foo#Foo(int, String)".
                    StringBuilder sb2 = new StringBuilder(constructor.getDeclaringClass().getName());
                    sb2.append('#');
                    sb2.append(constructor.getDeclaringClass().getSimpleName());
                    sb2.append('(');
                    Class[] parameterTypes = constructor.getParameterTypes();
                    int i = 0;
                    while (true) {
                        int length = parameterTypes.length;
                        if (i >= length) {
                            break;
                        }
                        String simpleName = parameterTypes[i].getSimpleName();
                        if (i > 0) {
                            sb2.append(", ");
                        }
                        sb2.append(simpleName);
                        i++;
                    }
                    sb2.append(')');
                    sb.append("Failed making constructor '");
                    sb.append(sb2.toString());
                    sb.append("' accessible; either change its visibility");
                    sb.append(" or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                    sb.append(e2.getMessage());
                    str = sb.toString();
                }
                if (str != null) {
                    return new UnityFlutterDetector(this, str, 21);
                }
                return new ReflectiveCreator(21, this, constructor);
            }
        }
        // Subtypes are tested before their supertypes, because a TreeSet or an EnumSet is also a
        // Set and would otherwise get the plain Set default.
        if (Collection.class.isAssignableFrom(rawType)) {
            obj = SortedSet.class.isAssignableFrom(rawType) ? new ContainerCreator(1) : EnumSet.class.isAssignableFrom(rawType) ? new n3_2(this, type, 19) : Set.class.isAssignableFrom(rawType) ? new SdkVersionCheck(2) : Queue.class.isAssignableFrom(rawType) ? new VpnManager(2) : new ContainerCreator(2);
        } else if (Map.class.isAssignableFrom(rawType)) {
            // EnumMap gets the full generic type rather than the raw class, so its creator can see
            // the key type; the method returns here immediately.
            if(EnumMap.class == rawType) {
                return new ReflectiveCreator(20, this, typeToken.getType());
            }
            // The order is ConcurrentNavigableMap, ConcurrentMap, SortedMap, then everything else.
            // For the rest, a String key or an unparameterized type gives VpnManager(1) and any
            // other key gives SdkVersionCheck(1): Map<String,X> or raw Map → VpnManager(1),
            // Map<Integer,X> → SdkVersionCheck(1).
            obj = ConcurrentNavigableMap.class.isAssignableFrom(rawType) ? new SdkVersionCheck(0) : ConcurrentMap.class.isAssignableFrom(rawType) ? new VpnManager(0) : SortedMap.class.isAssignableFrom(rawType) ? new ContainerCreator(0) : (!(typeToken.getType() instanceof ParameterizedType) || String.class.isAssignableFrom(com.google.gson.reflect.TypeToken.get(((ParameterizedType) typeToken.getType()).getActualTypeArguments()[0]).getRawType())) ? new VpnManager(1) : new SdkVersionCheck(1);
        }
        if (obj != null) {
            return (ObjectFactory)obj;
        } else {
            // Reached only for non-container types without a usable no-arg constructor; flag
            // decides whether a fallback creator or an error creator comes back.
            if (this.flag) {
                return new MultiTypeHolder(this, rawType);
            } else {
                return new n3_2(this, "Unable to create instance of " + rawType + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.", 18);
            }
        }
    }

    /**
     * When both z and flag are true, the update is posted to the view as a ViewTask and this call
     * returns without touching the image. Otherwise a non-null bitmap is set directly. A null
     * bitmap falls back to setImageResource with the view's x, and an x of 0 leaves the view
     * unchanged.
     */
    public final void displayBitmap(BitmapResult result, boolean z) {
        Object obj = this.target;
        if (z && this.flag) {
            ((ANImageView) obj).post(new ViewTask(1, this, result));
            return;
        }
        Bitmap bitmap = result.bitmap;
        if (bitmap != null) {
            ((ANImageView) obj).setImageBitmap(bitmap);
        } else if (((ANImageView) obj).x != 0) {
            ((ANImageView) obj).setImageResource(((ANImageView) obj).x);
        }
    }

    /**
     * target must be the nz0 given to the (boolean, nz0) constructor; a new e21 is created for
     * each call.
     */
    public final e21 submit(Callable callable, Executor executor) {
        Object obj = this.target;
        return new e21((nz0) obj, this.flag, executor, callable);
    }

    @Override
    public final void f(Object obj) {
        List unmodifiableList;
        ng format;
        Bundle bundle = (Bundle) obj;
        qi0 collector = (qi0) this.target;
        if (((SettingsStore) collector.f).isSuppressed()) {
            return;
        }
        // "ad_types" may arrive as a List or a String[]. Non-String entries are dropped, and a
        // missing key or any other type yields an empty list.
        Object obj2 = bundle.get("ad_types");
        if (obj2 instanceof List) {
            List list = (List) obj2;
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof String) {
                    arrayList.add((String) next);
                }
            }
            unmodifiableList = Collections.unmodifiableList(arrayList);
        } else if (obj2 instanceof String[]) {
            List asList = Arrays.asList((String[]) obj2);
            ArrayList arrayList2 = new ArrayList(asList.size());
            Iterator it2 = asList.iterator();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                if (next2 instanceof String) {
                    arrayList2.add((String) next2);
                }
            }
            unmodifiableList = Collections.unmodifiableList(arrayList2);
        } else {
            unmodifiableList = Collections.emptyList();
        }
        ArrayList arrayList3 = new ArrayList();
        Iterator it3 = unmodifiableList.iterator();
        while (it3.hasNext()) {
            String str = (String) it3.next();
            str.getClass();
            // 65535 marks a string outside the four known names, which maps to
            // AD_FORMAT_TYPE_UNSPECIFIED. Unknown names still add an entry, so ["banner","video"]
            // becomes [BANNER, AD_FORMAT_TYPE_UNSPECIFIED] and the output is always as long as the
            // input.
            char c = 65535;
            switch (str) {
                case "banner":
                    c = 0;
                    break;
                case "native":
                    c = 1;
                    break;
                case "interstitial":
                    c = 3;
                    break;
                case "rewarded":
                    c = 2;
                    break;
            }
            switch (c) {
                case 0:
                    format = ng.BANNER;
                    break;
                case 1:
                    format = ng.NATIVE_APP_INSTALL;
                    break;
                case 2:
                    format = ng.REWARD_BASED_VIDEO_AD;
                    break;
                case 3:
                    format = ng.INTERSTITIAL;
                    break;
                default:
                    format = ng.AD_FORMAT_TYPE_UNSPECIFIED;
                    break;
            }
            arrayList3.add(format);
        }
        // Reads the nested "device" then "network" bundles. A missing "active_network_state" reads
        // as -1, and a state absent from qi0.h becomes nh.UNSPECIFIED.
        Bundle network = m20.b(m20.b(bundle, "device"), "network");
        nh networkState = (nh) qi0.h.get(network.getInt("active_network_state", -1), nh.UNSPECIFIED);
        eh signalsBuilder = hh.q();
        // A missing "cnt" reads as -2 and a missing "gnt" as 0, so neither is mistaken for a real
        // reported value.
        int i = bundle.getInt("cnt", -2);
        int i2 = bundle.getInt("gnt", 0);
        // cnt -1 sets collector.g to 2 and writes no connectivity fields. Any other cnt sets g to
        // 1 and maps 0 → g(2), 1 → g(3), and everything else, including the -2 default, → g(1).
        if (i == -1) {
            collector.g = 2;
        } else {
            collector.g = 1;
            // Starts at 2, the value kept by the first case group; the other groups overwrite it.
            int i3 = 2;
            if (i != 0) {
                if (i == 1) {
                    signalsBuilder.g(3);
                } else {
                    signalsBuilder.g(1);
                }
            } else {
                signalsBuilder.g(2);
            }
            // Groups the "gnt" values into the categories stored on the signals.
            switch (i2) {
                // Worked values: gnt 4 keeps 2, gnt 9 gives 3, gnt 13 gives 5, and gnt 0 or any
                // unlisted value gives 1.
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    i3 = 3;
                    break;
                case 13:
                    i3 = 5;
                    break;
                default:
                    i3 = 1;
                    break;
            }
            // This check on y, calling f() and clearing y, comes before each write to a builder's
            // x throughout the file.
            if (signalsBuilder.y) {
                signalsBuilder.f();
                signalsBuilder.y = false;
            }
            hh.y((hh) signalsBuilder.x, i3);
        }
        // The signals are built even when cnt was -1; in that case they carry none of the
        // connectivity fields set above.
        hh signals = (hh) signalsBuilder.d();
        s30 queue = collector.e;
        // pi0 receives this handler, its flag, the format list, the built signals and the network
        // state.
        queue.h(new pi0(this, this.flag, arrayList3, signals, networkState));
    }

    /**
     * Appending the same key twice leaves one true entry. The call first passes !flag to cr0.r0,
     * so calls made after build() see false there.
     */
    public final void add(int i) {
        cr0.r0(!this.flag);
        ((SparseBooleanArray) this.target).append(i, true);
    }

    /**
     * build passes !flag to cr0.r0 and then sets flag, so any later add or build passes false to
     * the same check.
     */
    public final vm1 build() {
        cr0.r0(!this.flag);
        this.flag = true;
        return new vm1((SparseBooleanArray) this.target);
    }

    // Waits until open() has been called, keeping the thread's interrupt status.
    public final synchronized void blockUntilOpen() {
        // An interrupt does not end the wait: it is noted, and the loop waits again until flag is
        // set. The loop also re-checks flag after any wakeup that did not come from open().
        boolean interrupted = false;
        while (!this.flag) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        // Restoring the interrupt status lets callers still see the interrupt that was absorbed
        // while waiting.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns true only for the call that opens the latch. notifyAll wakes every thread blocked in
     * blockUntilOpen, because both methods synchronize on this instance.
     */
    public final synchronized boolean open() {
        if (this.flag) {
            return false;
        }
        this.flag = true;
        notifyAll();
        return true;
    }

    @Override
    public final void m(Throwable th) {
        SupportLog.error("Failed to get signals bundle");
    }

    @Override
    public final Object g_4(Object obj) {
        OfflineSignalUploader uploader = (OfflineSignalUploader) this.target;
        boolean z = this.flag;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        if (z) {
            ((Context) uploader.context).deleteDatabase("OfflineUpload.db");
        } else {
            uploader.getClass();
            pi uploadFlag = ui.v6;
            // Flag ui.v6 chooses between one eu0 event per stored signal sent to reporter, and a
            // single built oh record plus a version record sent to eventLogger.
            Object obj2 = FlagStore.instance.flags.a(uploadFlag);
            int i = 2;
            if (((Boolean) obj2).booleanValue()) {
                eu0 uploadEvent = eu0.b("oa_upload");
                // m20.a with 0 and 1 feeds the "oa_failed_reqs" and "oa_total_reqs" fields, and
                // m20.j feeds "oa_last_successful_time".
                int a = m20.a(sQLiteDatabase, 0);
                uploadEvent.a("oa_failed_reqs", String.valueOf(a));
                int a2 = m20.a(sQLiteDatabase, 1);
                uploadEvent.a("oa_total_reqs", String.valueOf(a2));
                AdServices.instance.clock.getClass();
                uploadEvent.a("oa_upload_time", String.valueOf(System.currentTimeMillis()));
                uploadEvent.a("oa_last_successful_time", String.valueOf(m20.j(sQLiteDatabase)));
                // When settings report suppression, an empty session id is sent instead of the
                // stored one.
                uploadEvent.a("oa_session_id", ((SettingsStore) ((SettingsSource) uploader.settings)).isSuppressed() ? "" : (String) uploader.sessionId);
                ((fu0) uploader.reporter).a(uploadEvent);
                ArrayList signals = m20.p(sQLiteDatabase);
                // recordSignals runs on the list before any per-signal event is built or sent.
                OfflineSignalUploader.recordSignals(sQLiteDatabase, signals);
                int size = signals.size();
                for (int i1 = 0; i1 < size; i1++) {
                    kh signal = (kh) signals.get(i1);
                    eu0 signalEvent = eu0.b("oa_signals");
                    signalEvent.a("oa_session_id", ((SettingsStore) ((SettingsSource) uploader.settings)).isSuppressed() ? "" : (String) uploader.sessionId);
                    hh info = signal.w();
                    // Enum-like fields are reported as value minus 1, so 3 is sent as "2". The
                    // network type is "-1" when info.u() is false.
                    String valueOf = info.u() ? String.valueOf(info.w() - 1) : "-1";
                    qa1 formats = signal.B();
                    String formatList = new wz0(formats).toString();
                    signalEvent.a("oa_sig_ts", String.valueOf(signal.v()));
                    signalEvent.a("oa_sig_status", String.valueOf(signal.M() - 1));
                    signalEvent.a("oa_sig_resp_lat", String.valueOf(signal.u()));
                    signalEvent.a("oa_sig_render_lat", String.valueOf(signal.t()));
                    signalEvent.a("oa_sig_formats", formatList);
                    signalEvent.a("oa_sig_nw_type", valueOf);
                    signalEvent.a("oa_sig_wifi", String.valueOf(signal.N() - 1));
                    signalEvent.a("oa_sig_airplane", String.valueOf(signal.J() - 1));
                    signalEvent.a("oa_sig_data", String.valueOf(signal.K() - 1));
                    signalEvent.a("oa_sig_nw_resp", String.valueOf(signal.s()));
                    signalEvent.a("oa_sig_offline", String.valueOf(signal.L() - 1));
                    signalEvent.a("oa_sig_nw_state", String.valueOf(signal.A().t));
                    boolean hasCellType;
                    // The cell type is added only when both t() and u() hold and w() equals 2.
                    if (info.t() && info.u()) {
                        hasCellType = info.w() == 2;
                    } else {
                        hasCellType = false;
                    }
                    if (hasCellType) {
                        signalEvent.a("oa_sig_cell_type", String.valueOf(info.v() - 1));
                    }
                    ((fu0) uploader.reporter).a(signalEvent);
                }
            } else {
                // Builds one oh record from the package name, device model, failed and total
                // counts, pending signals, current time and last successful time.
                ArrayList pendingSignals = m20.p(sQLiteDatabase);
                ja1 uploadBuilder = oh.q();
                String packageName = ((Context) uploader.context).getPackageName();
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.w((oh) uploadBuilder.x, packageName);
                String str2 = Build.MODEL;
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.x((oh) uploadBuilder.x, str2);
                int a3 = m20.a(sQLiteDatabase, 0);
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.t((oh) uploadBuilder.x, a3);
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.s((oh) uploadBuilder.x, pendingSignals);
                int a4 = m20.a(sQLiteDatabase, 1);
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.u((oh) uploadBuilder.x, a4);
                AdServices.instance.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.v((oh) uploadBuilder.x, currentTimeMillis);
                long j = m20.j(sQLiteDatabase);
                if (uploadBuilder.y) {
                    uploadBuilder.f();
                    uploadBuilder.y = false;
                }
                oh.y((oh) uploadBuilder.x, j);
                oh upload = (oh) uploadBuilder.d();
                // recordSignals runs here too, after the record is built but before it is logged.
                OfflineSignalUploader.recordSignals(sQLiteDatabase, pendingSignals);
                ((yf) uploader.eventLogger).a(new ml0(upload, 20));
                ja1 versionBuilder = vh.q();
                int i4 = ((wv) uploader.versionInfo).x;
                if (versionBuilder.y) {
                    versionBuilder.f();
                    versionBuilder.y = false;
                }
                vh.s((vh) versionBuilder.x, i4);
                int i5 = ((wv) uploader.versionInfo).y;
                if (versionBuilder.y) {
                    versionBuilder.f();
                    versionBuilder.y = false;
                }
                vh.t((vh) versionBuilder.x, i5);
                // The third version field stays at 2, set where i was declared, unless
                // versionInfo.z is true, in which case it becomes 0.
                if (true == ((wv) uploader.versionInfo).z) {
                    i = 0;
                }
                if (versionBuilder.y) {
                    versionBuilder.f();
                    versionBuilder.y = false;
                }
                vh.u((vh) versionBuilder.x, i);
                vh version = (vh) versionBuilder.d();
                ((yf) uploader.eventLogger).a(new g7(version, 19));
                ((yf) uploader.eventLogger).b(10004);
            }
            // Runs after either branch. The contents table is emptied, and both statistic rows are
            // set back to 0. The updates change only rows that already exist and never insert a
            // missing one.
            sQLiteDatabase.delete("offline_signal_contents", null, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("value", Integer.valueOf(0));
            sQLiteDatabase.update("offline_signal_statistics", contentValues, "statistic_name = ?", new String[]{"failed_requests"});
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("value", Integer.valueOf(0));
            sQLiteDatabase.update("offline_signal_statistics", contentValues2, "statistic_name = ?", new String[]{"total_requests"});
        }
        return null;
    }
}
