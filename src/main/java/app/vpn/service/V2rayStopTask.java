/*
 * Coroutine body that stops the loop of the shared V2RayManager.point. It carries no state of its
 * own, so create simply makes a fresh instance for each new continuation.
 */
package app.vpn.service;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.logging.AppLog;
import kotlin.ResultKt;

public final class V2rayStopTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public V2rayStopTask(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new V2rayStopTask(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((V2rayStopTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String stringPlus;
        ResultKt.throwOnFailure(obj);
        try {
            // Any error from stopLoop is logged as text and swallowed, so a stop failure never
            // escapes the task and it still returns Unit.
            V2RayManager.point.stopLoop();
        } catch (Exception e) {
            stringPlus = e.toString();
            AppLog.log(stringPlus);
        }
        return Unit.INSTANCE;
    }
}
