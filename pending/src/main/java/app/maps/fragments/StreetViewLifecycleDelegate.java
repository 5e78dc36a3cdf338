/*
 * Forwards each lifecycle callback of a StreetViewPanoramaFragment to a remote panorama fragment
 * delegate, one binder transaction per call. Any RemoteException is rethrown as
 * WrappedRuntimeException. As in the map wrapper, each bundle is copied into a fresh Bundle before
 * sending and copied back afterwards. Start and stop use codes 13 and 14 rather than the map
 * wrapper's 15 and 16, while the other lifecycle codes match. requestPanorama registers a mode 0
 * CallbackStub with the delegate; MapDelegate calls it for each entry queued before the delegate
 * existed.
 */
package app.maps.fragments;

import app.util.WrappedRuntimeException;

import common.ObjectsUtil;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.StreetViewPanoramaFragment;

import dynamic.BalanceTabListener;
import dynamic.ObjectWrapper;
import dynamic.WrappedObject;
import marshal.ParcelUtil;
import remote.BundleUtil;
import remote.StreetViewFragmentDelegateProxy;

public final class StreetViewLifecycleDelegate implements BalanceTabListener {
    public final StreetViewFragmentDelegateProxy delegate;
    /**
     * This is the platform Fragment type, matching StreetViewPanoramaFragment, not the androidx
     * type used by the map wrapper.
     */
    public final Fragment fragment;

    /**
     * Both the proxy and the fragment go through checkNotNull before being stored, so a missing
     * remote delegate stops construction here.
     */
    public StreetViewLifecycleDelegate(StreetViewPanoramaFragment streetViewPanoramaFragment, StreetViewFragmentDelegateProxy delegateProxy) {
        ObjectsUtil.checkNotNull(delegateProxy);
        this.delegate = delegateProxy;
        ObjectsUtil.checkNotNull(streetViewPanoramaFragment);
        this.fragment = streetViewPanoramaFragment;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle state = new Bundle();
            BundleUtil.copy(bundle, state);
            Parcel data = this.delegate.obtainData();
            ParcelUtil.writeParcelable(data, state);
            // Code 10 returns a flag int first. When the flag is non-zero, the returned bundle is
            // read into the copy before the copy is written back to the caller.
            Parcel reply = this.delegate.transactAndReadException(data, 10);
            if (reply.readInt() != 0) {
                state.readFromParcel(reply);
            }
            reply.recycle();
            BundleUtil.copy(state, bundle);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle savedState) {
        try {
            // keeps the RemoteException handler below legal
            if (false) {
                throw (RemoteException) null;
            }
            Bundle state = new Bundle();
            BundleUtil.copy(savedState, state);
            StreetViewFragmentDelegateProxy proxy = this.delegate;
            ObjectWrapper wrappedActivity = new ObjectWrapper(activity);
            Parcel data = proxy.obtainData();
            ParcelUtil.writeBinder(data, wrappedActivity);
            // Panoramas inflate no options, so null fills the options slot and the activity,
            // options, state order stays intact.
            ParcelUtil.writeParcelable(data, null);
            ParcelUtil.writeParcelable(data, state);
            proxy.transactAndReadExceptionReturnVoid(data, 2);
            BundleUtil.copy(state, savedState);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Low memory uses code 9 with an empty parcel, like the other argument-free events.
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 9);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onPause() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 6);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onStart() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Start uses code 13 here, not 15 as in the map wrapper.
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 13);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 7);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        WrappedObject view;
        try {
            Bundle state = new Bundle();
            BundleUtil.copy(bundle, state);
            StreetViewFragmentDelegateProxy proxy = this.delegate;
            ObjectWrapper wrappedInflater = new ObjectWrapper(layoutInflater);
            ObjectWrapper wrappedGroup = new ObjectWrapper(viewGroup);
            Parcel data = proxy.obtainData();
            ParcelUtil.writeBinder(data, wrappedInflater);
            ParcelUtil.writeBinder(data, wrappedGroup);
            ParcelUtil.writeParcelable(data, state);
            Parcel reply = proxy.transactAndReadException(data, 4);
            // The view arrives as a wrapped binder in the reply and is unwrapped to a View at the
            // return.
            view = ObjectWrapper.asInterface(reply.readStrongBinder());
            reply.recycle();
            BundleUtil.copy(state, bundle);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
        return (View) ObjectWrapper.unwrap(view);
    }

    @Override
    public final void onResume() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 5);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onStop() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Stop uses code 14 here, not 16 as in the map wrapper.
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 14);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            Bundle state = new Bundle();
            BundleUtil.copy(bundle, state);
            Bundle arguments = this.fragment.getArguments();
            // The panorama options are copied from the fragment arguments into the sent state, and
            // through the copy-back into the caller's bundle as well.
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                BundleUtil.putParcelable(state, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            StreetViewFragmentDelegateProxy proxy = this.delegate;
            Parcel data = proxy.obtainData();
            ParcelUtil.writeParcelable(data, state);
            proxy.transactAndReadExceptionReturnVoid(data, 3);
            BundleUtil.copy(state, bundle);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Destroy uses code 8 with an empty parcel.
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 8);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }

    /**
     * Registers one panorama-ready callback by sending a new mode 0 CallbackStub, built for the
     * ready-callback descriptor, as the only argument of code 12. Each call builds its own stub,
     * so repeated calls register separate stubs.
     */
    public final void requestPanorama() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            StreetViewFragmentDelegateProxy proxy = this.delegate;
            CallbackStub stub = new CallbackStub("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
            Parcel data = proxy.obtainData();
            ParcelUtil.writeBinder(data, stub);
            proxy.transactAndReadExceptionReturnVoid(data, 12);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }
}
