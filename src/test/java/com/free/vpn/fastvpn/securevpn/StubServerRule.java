package com.free.vpn.fastvpn.securevpn;

import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server on a free loopback port for one test and points the app at it: the backend
 * host setting the app reads (prefs servers_v2022 success_ip) and the JVM's HTTP proxy for the hosts
 * the code names.
 */
public class StubServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
        server.useAsJvmProxy();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("servers_v2022", 0).edit().putString("success_ip", server.host()).commit();
    }

    @Override
    protected void after() {
        server.close();
    }

    /** Runs the main looper, its clock moving on, until done holds, while the app's threads and the stub work. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
