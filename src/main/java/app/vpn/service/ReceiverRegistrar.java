package app.vpn.service;

import android.app.Service;
import android.content.IntentFilter;

import app.coroutine.Scope;

import app.log.Logger2;

import app.util.Checks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Registers the service broadcast receiver for service actions and screen events
 */
public final class ReceiverRegistrar extends SuspendLambda implements Function2 {

    public final Service service;

    public ReceiverRegistrar(Service service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    /**
     * Listens for the service action plus screen on, screen off and unlock. A failed registration
     * is only logged, so the coroutine still completes with Unit.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Checks.throwOnFailure(result);
        try {
            IntentFilter filter = new IntentFilter("com.v2ray.ang.action.service");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            service.registerReceiver(V2RayManager.receiver, filter);
        } catch (Exception e) {
            String msg = e.toString();
            if (msg != null) {
                Logger2.log(msg);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReceiverRegistrar(service, continuation);
    }

    /**
     * Builds a fresh instance for the same service and runs it at once, resuming with Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReceiverRegistrar) create((Scope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
