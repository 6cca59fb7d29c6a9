/*
 * Wraps a downstream observer so that an error is delivered at most once and is always followed by
 * cancel(). onNext stops forwarding after an error, and a throw from the downstream onNext is
 * turned into this observer's onError. Failures while delivering or cancelling are sent to
 * FlurryLog and rethrown, wrapped together with the errors that came before them.
 */
package app.subscriber;

import app.cancel.CancellableObserver;

import app.coroutine.CommonUtils;

import errors.CombinedException;
import errors.ErrorPropagationException;
import errors.UnhandledErrorException;

import app.logging.FlurryLog;

import observer.DownstreamObserver;

import plugins.PluginRegistry;

import java.util.Arrays;

public final class SafeObserver extends CancellableObserver
{
    /**
     * Set only by onError; once true, onNext forwards nothing.
     */
    public boolean done;
    public final CancellableObserver downstream;

    public SafeObserver(DownstreamObserver observer)
    {
        super(observer, true);
        downstream = observer;
    }

    // Passes the error downstream at most once, then cancels this observer.
    @Override
    public final void onError(Throwable throwable)
    {
        // Fatal throwables are rethrown before the done check, so they escape even after the
        // observer has terminated.
        CommonUtils.rethrowIfFatal(throwable);
        if (done)
        {
            return;
        }
        done = true;
        PluginRegistry.instance.errorHandler().getClass();
        try
        {
            downstream.onError(throwable);
        }
        catch (UnhandledErrorException unhandled)
        {
            try
            {
                cancel();
            }
            catch (Throwable throwable1)
            {
                FlurryLog.reportError(throwable1);
                throw new UnhandledErrorException(new CombinedException(Arrays.asList(new Throwable[] {
                    throwable, throwable1
                })));
            }
            throw unhandled;
        }
        catch (Throwable throwable1)
        {
            // Any other downstream failure is logged, cancel() is still attempted, and the
            // original error is combined with it. If cancel() fails too, all three are combined.
            FlurryLog.reportError(throwable1);
            try
            {
                cancel();
            }
            catch (Throwable throwable2)
            {
                FlurryLog.reportError(throwable2);
                throw new ErrorPropagationException("Error occurred when trying to propagate error to Observer.onError and during unsubscription.", new CombinedException(Arrays.asList(new Throwable[] {
                    throwable, throwable1, throwable2
                })));
            }
            throw new ErrorPropagationException("Error occurred when trying to propagate error to Observer.onError", new CombinedException(Arrays.asList(new Throwable[] {
                throwable, throwable1
            })));
        }
        // Normal path: cancellation follows a successful delivery, and a failing cancel() is
        // wrapped and thrown.
        try
        {
            cancel();
        }
        catch (Throwable throwable1)
        {
            FlurryLog.reportError(throwable1);
            throw new ErrorPropagationException(throwable1);
        }
    }

    @Override
    public final void onNext(Object obj)
    {
        try
        {
            if (!done)
            {
                downstream.onNext(obj);
            }
        }
        catch (Throwable throwable)
        {
            // Routing the failure through onError sets done, so every later onNext is ignored.
            CommonUtils.rethrowIfFatal(throwable);
            onError(throwable);
        }
    }
}
