/*
 * Builds, in the constructor, a graph of be1 providers for one ad from an app-level w00, an
 * ad-level p00, a request module gs and a view module bt, and keeps in fields the ones read later.
 * Most listener groups are made the same way: single items and whole sets go into two lists, which
 * are wrapped in a zd1 and then in a provider. Later groups consume earlier fields, so the order
 * of construction matters. o() resolves these providers, together with request and view values,
 * into one u20 and takes its event listeners from p(), which fills a qz0 builder with twelve calls
 * and hands the result to the view module.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import render.AdRenderInputs;

/** Wires the providers used by a single ad instance. */
public final class o00 extends y30 {
    /**
     * Kept after construction because o() and p() resolve providers from the app and ad components
     * again.
     */
    public final w00 B;
    public final p00 C;
    public final bt x;
    public final gs y;
    public final cp z;
    public final cp A;
    public final g40 D;
    public final be1 E;
    public final be1 F;
    public final be1 G;
    public final g30 H;
    public final be1 I;
    public final be1 J;
    public final j40 K;
    public final i40 L;
    public final z20 M;
    public final be1 N;
    public final be1 O;
    public final be1 P;
    public final be1 Q;
    public final be1 R;
    public final be1 S;
    public final be1 T;
    public final be1 U;
    public final be1 V;
    public final be1 W;
    public final be1 X;
    public final be1 Y;
    public final be1 Z;
    public final sd1 a0;
    public final be1 b0;
    public final be1 c0;

    /**
     * Every provider is created eagerly here, and later factories take earlier fields and locals
     * as inputs, so a field must be assigned before any line that reads it; for example, D is
     * needed by E, F and most later factories.
     */
    public o00(w00 appComponent, p00 adComponent, gs requestModule, bt viewModule) {
        super(0);
        B = appComponent;
        C = adComponent;
        new cp();
        cp sharedModule = new cp();
        this.x = viewModule;
        this.y = requestModule;
        this.z = new cp();
        A = new cp();
        D = new g40(requestModule);
        be1 contextProvider = adComponent.C;
        y00 appConfig = appComponent.V;
        E = td1.b(new eu(contextProvider, D, appConfig, 16));
        be1 eventSource = td1.b(new q40(E, 1));
        be1 settingsProvider = td1.b(new e10(appComponent.W, 11));
        F = td1.b(new e10(D, 12));
        d00 clockModule = appComponent.e;
        ot0 defaultFactory = m20.c;
        be1 loaderProvider = td1.b(new ij(D, clockModule, F, defaultFactory, 1));
        be1 wrappedLoader = td1.b(new tu(adComponent.f, loaderProvider, 4));
        ne0 backgroundExecutor = gs0.i;
        be1 loaderExtension = td1.b(new eu(loaderProvider, settingsProvider, backgroundExecutor, 2));
        be1 executorProvider = appComponent.h;
        be1 schedulerProvider = appComponent.j;
        G = td1.b(new oa0(settingsProvider, wrappedLoader, executorProvider, loaderExtension, schedulerProvider, 1));
        ne0 mainExecutor = gs0.j;
        be1 loadListener = androidx.fragment.app.a_2.h(G, mainExecutor, F, 4);
        // H wraps the view module and is reused through the local viewHolder in the gesture and
        // adapter factories below.
        H = new g30(viewModule);
        he0 viewListener = new he0(H);
        t40 sharedListener = new t40(sharedModule, viewListener, 4);
        int setCapacity = zd1.c;
        // The count passed to gs0.x0 equals the number of adds that follow, here 2 items
        // (eventSource and sharedListener) and 3 sets; every group below keeps this match, so
        // change both together when adding an entry.
        List loadItems = gs0.x0(2);
        List loadSets = gs0.x0(3);
        ff0 loadSetSource = adComponent.v0;
        g30 viewHolder = H;
        loadSets.add(loadSetSource);
        m80 loadSetSink = adComponent.w0;
        loadSets.add(loadSetSink);
        loadItems.add(eventSource);
        loadSets.add(loadListener);
        loadItems.add(sharedListener);
        // The integer passed to a_2.f differs per group (19 here, then 20, 17, 18, 23, 24, 26 and
        // 25), so keep each number with its own list pair when moving code.
        I = androidx.fragment.app.a_2.f(new zd1(loadItems, loadSets), 19);
        J = td1.b(m20.f);
        // The same J provider feeds eight a_2.i loggers, each with its own number and the app
        // executor provider h; this one, numbered 15, joins the click items.
        be1 clickTracker = androidx.fragment.app.a_2.i(J, appComponent.h, 15);
        K = new j40(requestModule);
        L = new i40(requestModule);
        be1 sessionProvider = appComponent.z;
        be1 deviceProvider = appComponent.A;
        be1 requestInfoProvider = adComponent.e0;
        be1 gestureProvider = td1.b(new oa0(sessionProvider, deviceProvider, D, L, requestInfoProvider, 13));
        M = new z20(viewModule);
        us0 adContext = adComponent.f;
        be1 appExecutor = appComponent.h;
        be1 appContextProvider = appComponent.f;
        be1 mediationProvider = adComponent.m0;
        be1 loaderState = F;
        be1 appSettings = appComponent.x;
        be1 loaderResult = G;
        be1 signalProvider = adComponent.o0;
        be1 requestInfoSource = adComponent.e0;
        // viewport and requestInfo are bound inside the y10 argument list and read again by the
        // impression pinger, so any new use must come after that call.
        j40 viewport;
        g40 requestInfo;
        N = td1.b(new y10(adContext, appExecutor, appContextProvider, viewport = K, requestInfo = D, mediationProvider, gestureProvider, M, viewHolder, appSettings, signalProvider, requestInfoSource));
        // N is forwarded on the main executor into five groups through tu, with numbers 10
        // (click), 9 (impression), 12 (event), 11 (resume) and 13 (failure).
        tu clickForwarder = new tu(N, mainExecutor, 10);
        List clickItems = gs0.x0(3);
        List clickSets = gs0.x0(2);
        m40 clickSource = adComponent.x0;
        clickItems.add(clickSource);
        ff0 clickSetSource = adComponent.y0;
        clickSets.add(clickSetSource);
        m80 clickSetSink = adComponent.z0;
        clickSets.add(clickSetSink);
        clickItems.add(clickTracker);
        clickItems.add(clickForwarder);
        O = androidx.fragment.app.a_2.f(new zd1(clickItems, clickSets), 20);
        us0 impressionContext = adComponent.f;
        be1 pingProvider = appComponent.P;
        be1 networkProvider = appComponent.B;
        be1 impressionSession = appComponent.z;
        // impressionPinger and impressionTracker are shared by four a_2.h wrappers numbered 13,
        // 14, 12 and 11, which are placed in the impression, event, pause and shown groups.
        be1 impressionPinger = td1.b(new s40(impressionContext, pingProvider, networkProvider, viewport, requestInfo, impressionSession, 2));
        us0 trackingContext = adComponent.f;
        be1 trackingPing = appComponent.P;
        be1 trackingSession = appComponent.z;
        be1 trackingClock = appComponent.g;
        be1 trackingConfig = adComponent.k;
        be1 impressionTracker = td1.b(new od0(trackingContext, trackingPing, K, D, trackingSession, trackingClock, trackingConfig, 2));
        be1 impressionListener = androidx.fragment.app.a_2.h(impressionPinger, mainExecutor, impressionTracker, 13);
        be1 impressionLogger = androidx.fragment.app.a_2.i(J, appComponent.h, 14);
        tu impressionForwarder = new tu(N, mainExecutor, 9);
        List impressionItems = gs0.x0(5);
        List impressionSets = gs0.x0(2);
        m40 impressionSource = adComponent.A0;
        // clickSet aliases O and is read much later by rewardState, so O must exist before the
        // reward group.
        be1 clickSet = O;
        impressionItems.add(impressionSource);
        be1 impressionExtra = adComponent.B0;
        impressionItems.add(impressionExtra);
        ff0 impressionSetSource = adComponent.C0;
        impressionSets.add(impressionSetSource);
        m80 impressionSetSink = adComponent.D0;
        impressionSets.add(impressionSetSink);
        impressionItems.add(impressionListener);
        impressionItems.add(impressionLogger);
        impressionItems.add(impressionForwarder);
        P = androidx.fragment.app.a_2.f(new zd1(impressionItems, impressionSets), 17);
        us0 adapterContext = adComponent.f;
        d00 adapterClock = appComponent.e;
        Q = td1.b(new ij(adapterContext, viewHolder, D, adapterClock, 4));
        y20 adapterListener = new y20(viewModule, Q, 2);
        be1 eventPinger = androidx.fragment.app.a_2.h(impressionPinger, mainExecutor, impressionTracker, 14);
        be1 eventLogger = androidx.fragment.app.a_2.i(J, appComponent.h, 17);
        be1 adapterLogger = androidx.fragment.app.a_2.i(J, appComponent.h, 20);
        List adapterItems = gs0.x0(1);
        List adapterSets = gs0.x0(1);
        m80 adapterSetSource = adComponent.I0;
        be1 adapterState = Q;
        adapterSets.add(adapterSetSource);
        adapterItems.add(adapterLogger);
        // The adapter zd1 is not wrapped by a_2.f; it goes straight into a tu with D, and the
        // resulting adapterEvents feeds both the event and the metric groups through two
        // forwarders.
        zd1 adapterFactory = new zd1(adapterItems, adapterSets);
        be1 adapterEvents = td1.b(new tu(adapterFactory, D, 22));
        tu adapterForwarder = new tu(adapterEvents, mainExecutor, 5);
        tu eventForwarder = new tu(N, mainExecutor, 12);
        be1 clickEvents = N;
        // G and F are paired by three a_2.h calls: number 4 into the load sets, this one (3) into
        // the event sets, and number 5 into the dispose sets.
        be1 loaderListener = androidx.fragment.app.a_2.h(loaderResult, mainExecutor, loaderState, 3);
        List eventItems = gs0.x0(7);
        List eventSets = gs0.x0(3);
        m40 eventItemSource = adComponent.E0;
        eventItems.add(eventItemSource);
        be1 eventItemExtra = adComponent.F0;
        eventItems.add(eventItemExtra);
        ff0 eventSetSource = adComponent.G0;
        eventSets.add(eventSetSource);
        m80 eventSetSink = adComponent.H0;
        eventSets.add(eventSetSink);
        eventItems.add(adapterListener);
        eventItems.add(eventPinger);
        eventItems.add(eventLogger);
        eventItems.add(adapterForwarder);
        eventItems.add(eventForwarder);
        eventSets.add(loaderListener);
        R = androidx.fragment.app.a_2.f(new zd1(eventItems, eventSets), 18);
        be1 videoDevice = appComponent.A;
        be1 videoState = td1.b(new tu(D, videoDevice, 23));
        tu videoForwarder = new tu(videoState, mainExecutor, 8);
        List videoItems = gs0.x0(1);
        List videoSets = gs0.x0(1);
        // From here on, the ad and app components are read through C and B instead of the
        // parameters; they refer to the same objects.
        m80 videoSetSource = C.J0;
        videoSets.add(videoSetSource);
        videoItems.add(videoForwarder);
        zd1 videoFactory = new zd1(videoItems, videoSets);
        S = td1.b(new j90(videoFactory, 1));
        be1 appEventLogger = androidx.fragment.app.a_2.i(J, B.h, 21);
        List appEventItems = gs0.x0(1);
        List appEventSets = gs0.x0(1);
        m80 appEventSetSource = C.K0;
        appEventSets.add(appEventSetSource);
        appEventItems.add(appEventLogger);
        zd1 appEventFactory = new zd1(appEventItems, appEventSets);
        T = td1.b(new j90(appEventFactory, 0));
        be1 metricLogger = androidx.fragment.app.a_2.i(J, B.h, 18);
        tu metricForwarder = new tu(adapterEvents, mainExecutor, 6);
        List metricItems = gs0.x0(2);
        List metricSets = gs0.x0(1);
        m80 metricSetSource = C.P0;
        metricSets.add(metricSetSource);
        metricItems.add(metricLogger);
        metricItems.add(metricForwarder);
        be1 metricSet = androidx.fragment.app.a_2.f(new zd1(metricItems, metricSets), 23);
        // U combines D, the event set R and metricSet, so R must be built first; U is read again
        // by the failure and dispose listeners and in p().
        U = td1.b(new eu(D, R, metricSet, 9));
        V = td1.b(new q40(E, 2));
        be1 rewardState = td1.b(new e10(clickSet, 15));
        q40 rewardListener = new q40(rewardState, 0);
        be1 rewardLogger = androidx.fragment.app.a_2.i(J, B.h, 19);
        List rewardItems = gs0.x0(2);
        List rewardSets = gs0.x0(1);
        m80 rewardSetSource = C.R0;
        rewardSets.add(rewardSetSource);
        rewardItems.add(rewardListener);
        rewardItems.add(rewardLogger);
        be1 rewardSet;
        W = rewardSet = androidx.fragment.app.a_2.f(new zd1(rewardItems, rewardSets), 24);
        // The unload group has no single items, so gs0.x0 gets 0 and nothing is added to that
        // list; the pause and shown groups below are the reverse, with no sets.
        List unloadItems = gs0.x0(0);
        List unloadSets = gs0.x0(1);
        m80 unloadSetSource = C.S0;
        unloadSets.add(unloadSetSource);
        zd1 unloadFactory = new zd1(unloadItems, unloadSets);
        X = td1.b(new j90(unloadFactory, 3));
        be1 pausePinger = androidx.fragment.app.a_2.h(impressionPinger, mainExecutor, impressionTracker, 12);
        List pauseItems = gs0.x0(1);
        List pauseSets = gs0.x0(0);
        pauseItems.add(pausePinger);
        Y = androidx.fragment.app.a_2.f(new zd1(pauseItems, pauseSets), 26);
        be1 resumeLogger = androidx.fragment.app.a_2.i(J, B.h, 16);
        tu resumeForwarder = new tu(clickEvents, mainExecutor, 11);
        List resumeItems = gs0.x0(2);
        List resumeSets = gs0.x0(1);
        m80 resumeSetSource = C.T0;
        resumeSets.add(resumeSetSource);
        resumeItems.add(resumeLogger);
        resumeItems.add(resumeForwarder);
        zd1 resumeFactory = new zd1(resumeItems, resumeSets);
        t50 resumeListeners = new t50(resumeFactory);
        be1 shownPinger = androidx.fragment.app.a_2.h(impressionPinger, mainExecutor, impressionTracker, 11);
        List shownItems = gs0.x0(1);
        List shownSets = gs0.x0(0);
        shownItems.add(shownPinger);
        zd1 shownFactory = new zd1(shownItems, shownSets);
        be1 shownContext = B.f;
        // Z joins the resume listeners and the shown pinger set with the main executor and B.f.
        Z = td1.b(new ij(resumeListeners, shownFactory, mainExecutor, shownContext, 6));
        y20 failureListener = new y20(viewModule, U, 1);
        y20 adapterStateListener = new y20(viewModule, adapterState, 3);
        p00 adModule = C;
        be1 failureContext = adModule.C;
        d00 failureClock = B.e;
        e50 failureConfig = adModule.p;
        be1 eventState = U;
        d30 failureReporter = new d30(viewModule, failureContext, failureClock, D, failureConfig, 0);
        tu failureForwarder = new tu(N, mainExecutor, 13);
        // The zt0 is given 8 and 4, matching its eight c calls and four b calls below; h() then
        // yields the zd1 that the failure set listener wraps.
        zt0 failureBuilder = new zt0(8, 4);
        failureBuilder.c(C.L0);
        failureBuilder.c(C.M0);
        failureBuilder.c(C.N0);
        failureBuilder.b(C.V0);
        failureBuilder.b(C.W0);
        failureBuilder.b(C.X0);
        failureBuilder.c(C.O0);
        failureBuilder.b(failureListener);
        failureBuilder.c(adapterStateListener);
        failureBuilder.c(failureReporter);
        failureBuilder.c(V);
        failureBuilder.c(failureForwarder);
        zd1 failureFactory = failureBuilder.h();
        y20 failureSetListener = new y20(viewModule, failureFactory, 0);
        // adSizeInfo, D, C.k0 and L make up renderInfo, which the renderer takes alongside I, the
        // failure set listener and J.
        h40 adSizeInfo = new h40(requestModule);
        be1 renderConfig = C.k0;
        h50 renderInfo = new h50(D, adSizeInfo, renderConfig, L);
        List renderItems = gs0.x0(1);
        List renderSets = gs0.x0(1);
        m80 renderSetSource = C.Z0;
        renderSets.add(renderSetSource);
        ac0 renderItemSource = C.a1;
        renderItems.add(renderItemSource);
        zd1 renderFactory = new zd1(renderItems, renderSets);
        m60 renderListeners = new m60(renderFactory);
        p00 renderModule = C;
        p80 renderOptions = renderModule.Y0;
        // renderer reaches a0's delegate only through v20 and then c30, which is why a0 must
        // already exist when v20 is made.
        o40 renderer = new o40(K, D, I, failureSetListener, renderOptions, renderInfo, J, renderListeners);
        a30 viewTracker = new a30(viewModule);
        b30 viewBinder = new b30(viewModule);
        a0 = new sd1();
        be1 rendererContext = renderModule.C;
        na0 rendererNative = renderModule.b1;
        be1 rendererExecutor = B.h;
        v20 rendererFactory = new v20(renderer, rendererContext, viewTracker, M, H, viewBinder, rendererNative, S, a0, rendererExecutor);
        c30 rendererLoader = new c30(rendererFactory);
        be1 delegateContext = renderModule.C;
        la0 delegateConfig = renderModule.U0;
        e50 delegateOptions = renderModule.p;
        // a0 is created empty above and bound to its delegate only now, after its users exist.
        sd1.a(a0, new ij(delegateContext, delegateConfig, delegateOptions, rendererLoader, 21));
        y20 disposeListener = new y20(viewModule, eventState, 4);
        p00 disposeModule = C;
        us0 disposeContext = disposeModule.f;
        e30 disposeState = new e30(disposeContext, disposeModule.p);
        be1 disposeProvider = td1.b(new e10(disposeState, 13));
        f30 disposeNotifier = new f30(viewModule, disposeProvider, mainExecutor, 0);
        be1 loadCompletion = androidx.fragment.app.a_2.h(G, mainExecutor, F, 5);
        List disposeItems = gs0.x0(1);
        List disposeSets = gs0.x0(3);
        m80 disposeSetSource = C.d1;
        disposeSets.add(disposeSetSource);
        disposeSets.add(disposeListener);
        disposeItems.add(disposeNotifier);
        disposeSets.add(loadCompletion);
        zd1 disposeFactory = new zd1(disposeItems, disposeSets);
        be1 disposeContextProvider = C.C;
        be1 disposeTracker;
        // b0 and the local disposeTracker are the same provider; the local is what the final ee0
        // factory receives.
        b0 = disposeTracker = td1.b(new eu(disposeContextProvider, disposeFactory, D, 17));
        be1 closeContext = C.C;
        w00 appModule = B;
        d00 closeClock = appModule.e;
        y00 closeConfig = appModule.X;
        be1 closeTracker;
        // The close tracker uses field A and the close notifier uses field z, two separate cp
        // instances made at the top of the constructor.
        be1 closeTrackerRef = closeTracker = td1.b(new d30(A, closeContext, closeClock, D, closeConfig, 1));
        be1 closeContextRef = C.C;
        be1 closeNotifier = td1.b(new f30(this.z, closeContextRef, closeTrackerRef, 1));
        u30 closeSource = C.p0;
        y20 closeListener = new y20(viewModule, closeSource, 5);
        List closeItems = gs0.x0(1);
        List closeSets = gs0.x0(1);
        m80 closeSetSource = C.e1;
        closeSets.add(closeSetSource);
        closeItems.add(closeListener);
        be1 closeSet = androidx.fragment.app.a_2.f(new zd1(closeItems, closeSets), 25);
        p00 finalModule = C;
        be1 activeViews = finalModule.c1;
        be1 adSettings = finalModule.Q0;
        w00 finalApp = B;
        be1 finalExecutor = finalApp.h;
        be1 finalSettings = finalApp.x;
        be1 finalSession = finalApp.z;
        be1 finalDevice = finalApp.A;
        be1 finalNetwork = finalApp.B;
        be1 finalClock = finalApp.g;
        // c0 is built last because its ee0 factory takes P, O, the reward set, the dispose and
        // close providers, G and T, all of which must already exist.
        c0 = td1.b(new ee0(P, O, activeViews, rewardSet, adSettings, finalExecutor, disposeTracker, G, closeNotifier, closeTracker, finalSettings, closeSet, finalSession, finalDevice, finalNetwork, finalClock, T));
    }

    /**
     * Resolves the constructor's providers and the request and view values into one u20, calling
     * p() for the event listeners.
     */
    public final u20 o() {
        gs request = this.y;
        es0 adSource = (es0) request.x;
        gs0.i0(adSource);
        zr0 adRequest = (zr0) request.y;
        gs0.i0(adRequest);
        z50 loadListeners = (z50) I.d();
        j60 eventListeners = p();
        p00 ad = C;
        xq0 sdkConfig = ad.a.o;
        // request.y is read a second time here for g50, while the first read went into the render
        // inputs; both reads are of the same field.
        zr0 requestCopy = (zr0) request.y;
        gs0.i0(requestCopy);
        String requestKey = (String) request.z;
        ej0 renderConfig = (ej0) ad.k0.d();
        bs0 requestState = request.m();
        g50 requestInfo = new g50(requestCopy, requestKey, renderConfig, requestState);
        t70 tracker = (t70) J.d();
        // Sized 2 for its two calls: the set ad.a.g and the ad listener paired with aw.a.
        qz0 listenerBuilder = new qz0(2);
        listenerBuilder.f((Set) ad.a.g);
        xf0 adListener = (xf0) ad.y.d();
        zv callbackExecutor = aw.a;
        gs0.i0(callbackExecutor);
        listenerBuilder.e(new e90(adListener, callbackExecutor));
        rz0 listeners = listenerBuilder.g();
        l60 listenerSet = new l60(listeners);
        AdRenderInputs renderInputs = new AdRenderInputs(adSource, adRequest, loadListeners, eventListeners, sdkConfig, requestInfo, tracker, listenerSet);
        Context context = (Context) ad.C.d();
        bt view = this.x;
        as0 adSize = (as0) view.z;
        gs0.i0(adSize);
        View adView = (View) view.y;
        gs0.i0(adView);
        // view.A is the only view value that is not passed to gs0.i0 before use.
        wy webView = (wy) view.A;
        w30 viewConfig = (w30) view.x;
        gs0.i0(viewConfig);
        lb0 adLoader = (lb0) ad.c.x;
        gs0.i0(adLoader);
        m90 videoListeners = (m90) S.d();
        // a0 is handed over wrapped by td1.a as a qd1 instead of being resolved through d() as S
        // is.
        qd1 lazyDelegate = td1.a(a0);
        Executor executor = (Executor) B.h.d();
        return new u20(renderInputs, context, adSize, adView, webView, viewConfig, adLoader, videoListeners, lazyDelegate, executor);
    }

    /** Collects the event listeners of the ad, each paired with the executor it runs on. */
    public final j60 p() {
        int emptySize = rz0.y;
        // Sized 12 for the twelve builder calls below: eight single e90 entries through e and four
        // sets through f.
        qz0 listenerBuilder = new qz0(12);
        p00 ad = C;
        listenerBuilder.e((e90) ad.L0.d());
        listenerBuilder.e((e90) ad.M0.d());
        listenerBuilder.e((e90) ad.N0.d());
        gf0 eventListener = (gf0) ad.v.d();
        zv callbackExecutor = aw.a;
        gs0.i0(callbackExecutor);
        // cp.Q pairs the listener from ad.v with aw.a and returns a Set, which is added whole.
        Set wrappedListeners = cp.Q(eventListener, callbackExecutor);
        gs0.i0(wrappedListeners);
        listenerBuilder.f(wrappedListeners);
        listenerBuilder.f((Set) ad.a.f);
        // An empty set is added like any other and contributes no listeners.
        Set emptyListeners = Collections.emptySet();
        gs0.i0(emptyListeners);
        listenerBuilder.f(emptyListeners);
        listenerBuilder.e((e90) ad.O0.d());
        q30 eventState = (q30) U.d();
        zv stateExecutor;
        // stateExecutor is bound inside this expression to aw.f and reused for the w20 entry, so
        // that later line must stay after this one.
        Set stateListeners = Collections.singleton(new e90(eventState, stateExecutor = aw.f));
        gs0.i0(stateListeners);
        listenerBuilder.f(stateListeners);
        p30 adapterState = (p30) Q.d();
        // The adapter state from Q is the only entry this method wraps with aw.e.
        listenerBuilder.e(new e90(adapterState, aw.e));
        Context context = (Context) ad.C.d();
        wv sdkInfo = (wv) B.b.x;
        gs0.i0(sdkInfo);
        zr0 adRequest = (zr0) this.y.y;
        gs0.i0(adRequest);
        is0 requestConfig = ad.b.b;
        gs0.i0(requestConfig);
        listenerBuilder.e(new e90(new w20(context, sdkInfo, adRequest, requestConfig, 0), stateExecutor));
        listenerBuilder.e((e90) V.d());
        x10 clickListener = (x10) N.d();
        listenerBuilder.e(new e90(clickListener, callbackExecutor));
        rz0 listeners = listenerBuilder.g();
        // The finished list goes to the view module's R, whose j60 result is returned unchanged.
        return this.x.R(listeners);
    }
}
