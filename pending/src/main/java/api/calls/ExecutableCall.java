/*
 * Runs one remote method and completes a CompletionSource with its outcome. The constructor
 * rejects type 2 together with an auto-resolving method. execute passes the client and the source
 * to the method's RemoteCall, and every failure path except a dead binder ends in setException on
 * that same source. notifyResult records the source with a flag in a shared map, then attaches a
 * listener to the source's task.
 */
package api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import checks.ObjectsUtil;
import completion.CompletionListenerEntry;
import completion.CompletionSource;
import completion.PendingTask;
import completion.TaskExecutors;
import exec.ListenerExecutor;
import holder.ViewModelHolder;
import payment.viva.RequiredFeature;

import java.util.Map;

public final class ExecutableCall extends FeatureCall {
    public final AuthClickListener options;
    public final CompletionSource completionSource;
    public final ViewModelHolder method;
    
    public ExecutableCall(final int n, final ViewModelHolder method, final CompletionSource completionSource, final AuthClickListener options) {
        super(n);
        this.completionSource = completionSource;
        this.method = method;
        this.options = options;
        // Type 2 calls may only carry methods whose autoResolve is false; every other type returns
        // here.
        if (n != 2 || !method.autoResolve) {
            return;
        }
        throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
    
    @Override
    public void failWithStatus(final Status status) {
        this.completionSource.setException(ObjectsUtil.exceptionFromStatus(status));
    }
    
    @Override
    public void failWithException(final Exception ex) {
        this.completionSource.setException(ex);
    }
    
    @Override
    public void execute(final ClickListener clickListener) throws DeadObjectException {
        final CompletionSource completionSource = this.completionSource;
        // The RemoteCall sits two levels down: the holder's delegate is itself a ViewModelHolder,
        // and its data is the call.
        try {
            ((RemoteCall) ((ViewModelHolder) this.method.delegate).data).accept(clickListener.client, completionSource);
        }
        catch (final DeadObjectException ex) {
            throw ex;
        }
        catch (final RemoteException ex2) {
            this.failWithStatus(statusFromRemote(ex2));
        }
        catch (final RuntimeException ex3) {
            completionSource.setException(ex3);
        }
    }
    
    @Override
    public void notifyResult(final io.sentry.internal.debugmeta.c_2 ric, final boolean b) {
        ((Map) ric.f).put(this.completionSource, b);
        // The map entry for this source is written before the listener entry is added to its task.
        final PendingTask task = this.completionSource.task;
        final io.sentry.internal.debugmeta.c_2 listener = new io.sentry.internal.debugmeta.c_2(26, ric, this.completionSource, false);
        final ListenerExecutor executor = TaskExecutors.executor;
        // The listener runs on TaskExecutors.executor and carries both the shared map holder and
        // this call's source.
        final CompletionListenerEntry entry = new CompletionListenerEntry(executor, listener);
        task.listeners.add(entry);
        task.notifyListeners();
    }
    
    @Override
    public boolean hasFeatures(final ClickListener clickListener) {
        return this.method.autoResolve;
    }
    
    @Override
    public RequiredFeature[] getRequiredFeatures(final ClickListener clickListener) {
        return (RequiredFeature[])this.method.data;
    }
}
