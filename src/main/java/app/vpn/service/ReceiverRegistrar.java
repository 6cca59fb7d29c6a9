/*
 * Registers the shared V2RayManager.receiver on the given service for the custom service action
 * plus the screen-on, screen-off and user-present broadcasts. invoke builds a fresh copy through
 * create and runs invokeSuspend at once, so registration happens on the caller's thread. A
 * registration failure is logged and the block still returns Unit.
 */
package app.vpn.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import kotlinx.coroutines.CoroutineScope;

import app.logging.AppLog;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Registers the service broadcast receiver for service actions and screen events
 */
public final class ReceiverRegistrar extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Service service;

    public ReceiverRegistrar(Service service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure result, before any registration
        // runs.
        ResultKt.throwOnFailure(result);
        try {
            // One filter carries all four actions, so a single registration covers both service
            // commands and screen events.
            IntentFilter filter = new IntentFilter("com.v2ray.ang.action.service");
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // From API 33 the receiver must say whether other apps may reach it: only this app does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                service.registerReceiver(V2RayManager.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                service.registerReceiver(V2RayManager.receiver, filter);
            }
        } catch (Exception e) {
            // Errors are only logged; the block still completes with Unit, so callers cannot see
            // that registration failed.
            String msg = e.toString();
            AppLog.log(msg);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance bound to the given continuation, keeping the captured service; obj
        // is ignored.
        return new ReceiverRegistrar(service, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The body has no suspension point, so registration finishes before invoke returns.
        return ((ReceiverRegistrar) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
