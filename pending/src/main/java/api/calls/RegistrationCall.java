/*
 * Adds or removes a listener registration for the client and completes a CompletionSource. The
 * ListenerRegistration constructor builds a type 3 call in mode 0, which runs the registration's
 * register action and then stores it in clickListener.registrations under its holder's key. The
 * ListenerKey constructor builds a type 4 call in mode 1, which removes that key from the same map
 * and runs the unregister action. The map links the two modes: an unregister only finds what an
 * earlier register stored.
 */
package api.calls;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.backpress.ContractRequestCallback;
import apibase.StatusException;
import completion.CompletionSource;
import payment.viva.RequiredFeature;

public final class RegistrationCall extends FeatureCall
{
    /**
     * 0 means key holds a ListenerRegistration, any other value means it holds a ListenerKey; the
     * int constructor leaves it at 0.
     */
    public int mode;
    public final CompletionSource completionSource;
    public Object key;

    public RegistrationCall(final ListenerRegistration listenerRegistration, final CompletionSource completionSource) {
        this(3, completionSource);
        this.mode = 0;
        this.key = listenerRegistration;
    }

    public RegistrationCall(final ListenerKey b, final CompletionSource completionSource) {
        this(4, completionSource);
        this.mode = 1;
        this.key = b;
    }

    public RegistrationCall(final int n, final CompletionSource completionSource) {
        super(n);
        this.completionSource = completionSource;
    }

    @Override
    public void failWithStatus(final Status status) {
        this.completionSource.setException(new StatusException(status));
    }

    @Override
    public void failWithException(Exception ex) {
        this.completionSource.setException(ex);
    }

    @Override
    public void execute(final ClickListener clickListener) throws DeadObjectException {
        try {
            executeCall(clickListener);
        } catch (final DeadObjectException ex) {
            // Unlike ExecutableCall, a dead binder here first fails the source and is then
            // rethrown.
            failWithStatus(statusFromRemote(ex));
            throw ex;
        } catch (final RemoteException ex2) {
            failWithStatus(statusFromRemote(ex2));
        } catch (final RuntimeException ex3) {
            completionSource.setException(ex3);
        }
    }

    @Override
    public void notifyResult(io.sentry.internal.debugmeta.c_2 ic, final boolean b) {
    }

    @Override
    public boolean hasFeatures(final ClickListener clickListener) {
        if (this.mode == 0) {
            return ((ListenerRegistration) this.key).registration.e;
        }
        // In mode 1 the answer depends on the live map: a key that was never registered, or was
        // already removed, gives false.
        final ListenerRegistration pushMutex = (ListenerRegistration) clickListener.registrations.get((ListenerKey) this.key);
        return pushMutex != null && pushMutex.registration.e;
    }

    @Override
    public RequiredFeature[] getRequiredFeatures(final ClickListener clickListener) {
        if (this.mode == 0) {
            return null;
        }
        final ListenerRegistration pushMutex = (ListenerRegistration) clickListener.registrations.get((ListenerKey) this.key);
        return null;
    }

    public final void executeCall(final ClickListener clickListener) throws RemoteException {
        switch (this.mode) {
            case 0: {
                final com.bumptech.glide.manager.q_2 registration = ((ListenerRegistration) this.key).registration;
                ((io.sentry.s_2) ((ContractRequestCallback) registration.k).text).accept(clickListener.client, this.completionSource);
                final ListenerHolder holder = (ListenerHolder) ((ListenerRegistration) this.key).registration.f;
                final ListenerKey listenerKey = (ListenerKey) holder.key;
                // A registration whose holder has no key is run but not stored, so a later
                // unregister cannot find it.
                if (listenerKey != null) {
                    clickListener.registrations.put(listenerKey, (ListenerRegistration) this.key);
                }
                return;
            }
            default: {
                // remove both looks up and drops the entry, so a second unregister for the same
                // key takes the else branch.
                final ListenerRegistration listenerRegistration = (ListenerRegistration) clickListener.registrations.remove((ListenerKey) this.key);
                if (listenerRegistration != null) {
                    ((com.bumptech.glide.manager.q_2) ((ContractRequestCallback) listenerRegistration.listener.target).payload).accept(clickListener.client, this.completionSource);
                    final ListenerHolder holder = (ListenerHolder) listenerRegistration.registration.f;
                    // Only when the entry existed is the holder left with no listener and no key
                    // after the unregister action runs.
                    holder.listener = null;
                    holder.key = null;
                }
                else {
                    // A missing key is not an error: the task completes with false instead of an
                    // exception.
                    this.completionSource.task.setResult(Boolean.FALSE);
                }
                return;
            }
        }
    }
}
