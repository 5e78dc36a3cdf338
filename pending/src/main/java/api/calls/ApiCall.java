/*
 * Base for calls run against a connected ClickListener: subclasses run in execute, report failure
 * as a Status or an exception, and register result handling in notifyResult.
 */
package api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall
{
    public final int type;

    public ApiCall(final int type) {
        this.type = type;
    }

    public static Status statusFromRemote(final RemoteException ex) {
        // Example: a RemoteException with message m gives a Status with code 19 and text
        // "RemoteException: m".
        return new Status(19, ex.getClass().getSimpleName() + ": " + ex.getLocalizedMessage(), null, null);
    }

    public abstract void failWithStatus(final Status status);

    public abstract void failWithException(final Exception exception);

    public abstract void execute(final ClickListener clickListener) throws DeadObjectException;

    public abstract void notifyResult(final io.sentry.internal.debugmeta.c_2 ric, final boolean flag);
}
