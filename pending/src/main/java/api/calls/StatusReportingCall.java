/*
 * Wraps an ApiMethodResult as a type 1 call that reports failures through setFailedResult on that
 * result rather than through a CompletionSource. execute runs the result against the client;
 * remote failures become a Status with code 8, and runtime failures go through failWithException.
 * notifyResult records the result with a flag in a shared map before attaching an ActivityRunnable
 * to it.
 */
package api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.core.ApiMethodResult;
import app.tasks.Helpers;
import io.sentry.android.core.P_2;

import java.util.Map;

public final class StatusReportingCall extends ApiCall
{
    public final ApiMethodResult pendingResult;

    public StatusReportingCall(final ApiMethodResult pendingResult) {
        super(1);
        this.pendingResult = pendingResult;
    }

    @Override
    public void failWithStatus(final Status status) {
        try {
            this.pendingResult.setFailedResult(status);
        }
        catch (IllegalStateException ex) {
            P_2.k("ApiCallRunner", "Exception reporting failure", (Throwable)ex);
        }
    }

    @Override
    public void failWithException(final Exception ex) {
        // Example: an IllegalArgumentException with message m gives code 10 and text
        // "IllegalArgumentException: m".
        final Status status = new Status(10, Helpers.concatTriple(ex.getClass().getSimpleName(), ": ", ex.getLocalizedMessage()), null, null);
        try {
            this.pendingResult.setFailedResult(status);
        }
        catch (IllegalStateException ex2) {
            P_2.k("ApiCallRunner", "Exception reporting failure", (Throwable)ex2);
        }
    }

    @Override
    public void execute(final ClickListener clickListener) throws DeadObjectException {
        try {
            try {
                this.pendingResult.run(clickListener.client);
            }
            catch (DeadObjectException ex) {
                this.pendingResult.setFailedResult(new Status(8, ex.getLocalizedMessage(), null, null));
                throw ex;
            }
            catch (RemoteException ex2) {
                this.pendingResult.setFailedResult(new Status(8, ex2.getLocalizedMessage(), null, null));
            }
        }
        catch (RuntimeException ex3) {
            this.failWithException((Exception)ex3);
        }
    }

    @Override
    public void notifyResult(final io.sentry.internal.debugmeta.c_2 ic, final boolean bo) {
        ((Map)ic.e).put(this.pendingResult, bo);
        this.pendingResult.a(new ActivityRunnable(ic, this.pendingResult));
    }
}
