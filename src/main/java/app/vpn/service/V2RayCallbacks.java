/*
 * Callback set that the libv2ray core calls into, reaching the running VPN service through the
 * soft reference V2RayManager.serviceRef, which it casts to V2RayVpnService. setup establishes the
 * VPN interface, stamps V2RayManager.lastTimestamp and starts the traffic monitor; shutdown stops
 * the core through the service; protect forwards a socket descriptor. setup and shutdown return -1
 * when the reference or its referent is gone, while protect then reports true. The four static
 * instances hold no state and behave alike.
 */
package app.vpn.service;

import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;

import java.lang.ref.SoftReference;

import libv2ray.V2RayVPNServiceSupportsSet;

import app.config.ServiceHandle;

import app.logging.AppLog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of V2Ray service callbacks
 */
public final class V2RayCallbacks implements V2RayVPNServiceSupportsSet {

    public static final V2RayCallbacks defaultCallbacks = new V2RayCallbacks();
    public static final V2RayCallbacks fallbackCallbacks = new V2RayCallbacks();
    public static final V2RayCallbacks warmCallbacks = new V2RayCallbacks();
    public static final V2RayCallbacks idleCallbacks = new V2RayCallbacks();

    /**
     * Status events are ignored and always answered with 0.
     */
    @Override
    public long onEmitStatus(long code, String status) {
        return 0L;
    }

    @Override
    public long prepare() {
        // Nothing is prepared here; 0 is returned every time.
        return 0L;
    }

    @Override
    public boolean protect(long socketFd) {
        SoftReference<ServiceHandle> ref = V2RayManager.serviceRef;
        if (ref != null) {
            ServiceHandle service = ref.get();
            if (service != null) {
                // The long descriptor is narrowed to int for the service's protect call.
                return ((V2RayVpnService) service).protect((int) socketFd);
            }
        }
        // With no live service nothing is protected, yet true is returned.
        return true;
    }

    @Override
    public long setup(String configJson) {
        Intrinsics.checkNotNullParameter(configJson, "s");
        try {
            SoftReference<ServiceHandle> ref = V2RayManager.serviceRef;
            if (ref == null) return -1L;

            ServiceHandle service = ref.get();
            if (service == null) return -1L;

            ((V2RayVpnService) service).establishVpn();
            // Reached only if establishVpn did not throw; an exception skips the timestamp and the
            // traffic monitor and yields -1.
            V2RayManager.lastTimestamp = System.currentTimeMillis();
            V2RayManager.startTrafficMonitor();
            return 0L;

        } catch (Exception e) {
            String message = e.toString();
            AppLog.log(message);
            return -1L;
        }
    }

    @Override
    public long shutdown() {
        SoftReference<ServiceHandle> ref = V2RayManager.serviceRef;
        if (ref == null) return -1L;

        ServiceHandle service = ref.get();
        if (service == null) return -1L;

        try {
            ((V2RayVpnService) service).stopV2Ray(true);
            AppLog.log("shutdown serviceControl.stopService()");
        } catch (Exception e) {
            // A failure while stopping is logged and reported as -1, the same code as a missing
            // service.
            String message = e.toString();
            AppLog.log(message);
            return -1L;
        }

        return 0L;
    }
}
