/*
 * Static helpers that write logs under a fixed tag, split long messages, and pass errors to a
 * replaceable handler. The volatile handler fields are shared slots, and each method reads one
 * into a local once before using it. logWithTrace builds a message and hands it to logChunked,
 * which applies the disabled flag and the level filter.
 */
package app.logging;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.d_2;

import app.cancel.ScopeBuilder;
import app.cancel.ScopeHolder;

import java.io.PrintStream;

import kotlinx.coroutines.internal.Symbol;

import runtime.Registry;
import services.VpnManager;

import analytics.ValueOps;
import analytics.VersionGate;

public abstract class FlurryLog {
    public static boolean disabled; // Logging is disabled if true
    public static int logLevel = 5; // One of the android.util.Log levels
    public static final VpnManager initGuard = new VpnManager(4);
    public static final d_2 additionalVideoKey = new d_2("additional_video_csi");
    public static final d_2[] keys = {additionalVideoKey};
    public static final Symbol noDecision = new Symbol("NO_DECISION");
    public static volatile VersionGate errorHandler = new VersionGate(27);
    public static volatile VersionGate valueTransform = new VersionGate(28);
    public static volatile VersionGate fallbackHandler = new VersionGate(29);
    public static volatile ValueOps intOps = new ValueOps(3);
    public static volatile ValueOps longOps = new ValueOps(4);
    public static volatile VersionGate logHandler = new VersionGate(24);

    // Writes the message in pieces of at most 4000 characters
    public static void logChunked(int priority, String msg) {
        // Priorities below logLevel are dropped; with the default 5 (Log.WARN) only WARN, ERROR
        // and ASSERT get through.
        if (!FlurryLog.disabled && (FlurryLog.logLevel <= priority)) {
            int remaining = TextUtils.isEmpty(((CharSequence)msg)) ? 0 : msg.length();
            int index = 0;
            while(index < remaining) {
                // End of the next piece: for example, 9000 characters give pieces 0-4000,
                // 4000-8000 and 8000-9000.
                int count = 4000 > remaining - index ? remaining : index + 4000;
                // A non-positive byte count from Log.println stops the output and drops the
                // remaining pieces.
                if(Log.println(priority, "FlurryAgent", msg.substring(index, count)) <= 0) {
                    return;
                }
                index = count;
            }
        }
    }

    public static void reportError(Throwable ex) {
        // Read once so the check and the call see the same handler even if another thread replaces
        // it.
        VersionGate gate = FlurryLog.errorHandler;
        if (gate != null) {
            try {
                gate.accept(ex);
                return;
            }
            catch(Throwable handlerError) {
                // If the handler throws, its error is printed and given to the thread's uncaught
                // handler before the original error is.
                PrintStream stream = System.err;
                handlerError.getMessage();
                stream.getClass();
                handlerError.printStackTrace();
                Thread current = Thread.currentThread();
                current.getUncaughtExceptionHandler().uncaughtException(current, handlerError);
            }
        }
        Thread t = Thread.currentThread();
        t.getUncaughtExceptionHandler().uncaughtException(t, ex);
    }

    public static ScopeHolder applyTransform(ScopeBuilder scopeBuilder, ScopeHolder callback) {
        // With no transform set, or an opcode outside 15-17, the callback is returned unchanged.
        Object result = callback;
        VersionGate fn = FlurryLog.valueTransform;
        if(fn != null) {
            switch (fn.opcode) {
                case 15: {
                    // Opcode 15 yields whether builder and callback are equal; opcodes 16 and 17
                    // add one to the builder read as an Integer or a Long.
                    if(scopeBuilder == callback || scopeBuilder.equals(callback)) {
                        result = true;
                    }
                    else {
                        result = false;
                    }
                    break;
                }
                case 16: {
                    result = Integer.valueOf(((Integer)(Object)scopeBuilder).intValue() + 1);
                    break;
                }
                case 17: {
                    result = Long.valueOf(((Long)(Object)scopeBuilder) + 1L);
                    break;
                }
                default: {
                    Registry.instance.current().getClass();
                    break;
                }
            }
        }

        return (ScopeHolder)result;
    }

    public static void logWithTrace(int logLevel, String message, Throwable t) {
        // The trace goes on a new line, and the whole text gets the same filtering and splitting.
        logChunked(logLevel, message + "\n" + Log.getStackTraceString(t));
    }
}
