package com.free.vpn.fastvpn.securevpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the tun device under Robolectric, whose VpnService.Builder.establish() gives null (no VPN
 * manager answers behind it): establish() opens a plain temporary file read-write and hands its
 * descriptor back as the tun. The app reads, from the descriptor's offset on, what a test appends to the
 * file (packets leaving the device) and writes at that offset what comes back through the tunnel
 * (packets for the device), so after one round trip a packet stands twice in the file.
 */
@Implements(VpnService.Builder.class)
public class TunStandIn {
    public static volatile File file;
    /** The packages the app leaves out of the tunnel (the framework checks each through a service Robolectric lacks). */
    public static final Set<String> disallowed = ConcurrentHashMap.newKeySet();
    /** The packages that alone go through the tunnel; as on a device, a builder takes these or disallowed ones, not both. */
    public static final Set<String> allowed = ConcurrentHashMap.newKeySet();
    private boolean hasAllowed, hasDisallowed;
    @RealObject
    protected VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        if (hasAllowed) throw new UnsupportedOperationException("allowed application already set");
        hasDisallowed = true;
        disallowed.add(packageName);
        return builder;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        if (hasDisallowed) throw new UnsupportedOperationException("disallowed application already set");
        hasAllowed = true;
        allowed.add(packageName);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        file = tun;
        // Closing goes around the platform's close, which Robolectric cannot run on JDK 17 without an
        // --add-opens of java.io.
        return new ParcelFileDescriptor(ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)) {
            @Override
            public void close() throws IOException {
                new FileInputStream(getFileDescriptor()).close();
            }
        };
    }
}
