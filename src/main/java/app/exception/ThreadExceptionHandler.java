/*
 * Passes an uncaught coroutine exception to the platform's uncaught-exception pre-handler, but
 * only on Android API 26 and 27. On first use it looks up Thread's hidden
 * getUncaughtExceptionPreHandler method by reflection and caches the result in preHandler, so each
 * instance does the lookup once. On other versions, or when the method is missing or not public
 * static, the exception is not forwarded.
 */
package app.exception;

import android.os.Build;

import com.google.android.gms.internal.ads.cp;

import app.coroutine.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.context.CoroutineContext;
import app.context.AbstractContextElement;

public final class ThreadExceptionHandler extends app.context.AbstractContextElement implements CoroutineExceptionHandler {

    // Holds this instance until the lookup ran, then the found method or null
    private volatile Object preHandler;

    public void handleUncaught(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        boolean onAffectedSdk = false;
        // SDK_INT 26 and 27 pass this check; 28 and later are excluded.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            onAffectedSdk = true;
        }
        if (onAffectedSdk) {
            Object cached = preHandler;
            Method preHandlerMethod;
            if (cached != this) {
                preHandlerMethod = (Method) cached;
            } else {
                Method found = null;
                try {
                    Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    boolean isPublicStatic = true;
                    // A method that exists but is not both public and static counts as absent,
                    // which leaves found null.
                    if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                        isPublicStatic = false;
                    }
                    if (isPublicStatic) {
                        found = declaredMethod;
                    }
                    preHandlerMethod = found;
                } catch (Throwable ignored) {
                    preHandlerMethod = null;
                }
                preHandler = preHandlerMethod;
            }
            // The method is static, so invoke gets null as the receiver; a result that is not an
            // UncaughtExceptionHandler is ignored.
            Object invoke = preHandlerMethod != null ? preHandlerMethod.invoke(null, new Object[0]) : null;
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) invoke : null;
            if (uncaughtExceptionHandler != null) {
                Thread currentThread = Thread.currentThread();
                uncaughtExceptionHandler.uncaughtException(currentThread, exception);
            }
        }
    }

    public ThreadExceptionHandler() {
        super(cp.M);
        this.preHandler = this;
    }
}
