/*
 * Coroutine body that restarts the proxy core from the configuration stored on the service. When
 * no configuration is stored, it broadcasts a notice to the app's activity instead. It reads
 * configJson and serviceId from the service when the task runs, not when it is created. So a
 * configuration saved after launch but before execution is the one used.
 */
package app.vpn.service;

import android.content.Intent;

import com.free.vpn.fastvpn.securevpn.v2ray.services.V2RayVpnService;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import java.io.Serializable;

public final class ServiceRestartTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final V2RayVpnService service;

    public ServiceRestartTask(V2RayVpnService v2RayVpnService, Continuation continuation) {
        super(2, continuation);
        this.service = v2RayVpnService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServiceRestartTask(this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceRestartTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        final V2RayVpnService v2RayVpnService = this.service;
        String configJson = v2RayVpnService.configJson;
        // A null configJson leaves nothing to restart with. The broadcast below matches the one
        // V2rayStartTask sends when the core fails to come up.
        if (configJson != null) {
            V2RayManager.startV2Ray(v2RayVpnService.serviceId, configJson);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("com.v2ray.ang.action.activity");
                // setPackage limits delivery of the broadcast to the one named app package.
                intent.setPackage("com.free.vpn.fastvpn.securevpn");
                intent.putExtra("key", 32);
                intent.putExtra("content", (Serializable) "");
                v2RayVpnService.sendBroadcast(intent);
            } catch (Exception e) {
                // Broadcast errors are printed and swallowed, so the task still completes with
                // Unit.
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
