/*
 * Forwards each lifecycle callback of a SupportMapFragment to a remote map fragment delegate as
 * one binder transaction. Every method fills a parcel obtained from delegate, sends a single
 * transaction code and rethrows any RemoteException as WrappedRuntimeException. MapDelegate builds
 * this wrapper once the remote delegate exists and installs it through its task. Bundles are never
 * sent as given: each is copied into a fresh Bundle, the copy is sent, and the copy is then
 * written back into the caller's bundle.
 */
package app.maps.fragments;

import app.util.WrappedRuntimeException;

import common.ObjectsUtil;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

import dynamic.BalanceTabListener;
import dynamic.ObjectWrapper;
import dynamic.WrappedObject;
import marshal.ParcelUtil;
import remote.BundleUtil;
import remote.MapFragmentDelegateProxy;

public final class MapLifecycleDelegate implements BalanceTabListener {
    public final MapFragmentDelegateProxy delegate;
    public final Fragment fragment;

    /**
     * Only the fragment is null-checked here; MapDelegate returns before building this wrapper
     * when the proxy is null.
     */
    public MapLifecycleDelegate(SupportMapFragment supportMapFragment, MapFragmentDelegateProxy delegateProxy) {
        this.delegate = delegateProxy;
        ObjectsUtil.checkNotNull(supportMapFragment);
        this.fragment = supportMapFragment;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            Bundle state = new Bundle();
            BundleUtil.copy(bundle, state);
            Parcel data = this.delegate.obtainData();
            ParcelUtil.writeParcelable(data, state);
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
        // The options come from the inflation bundle, which must be non-null; when the key is
        // absent, null options are sent.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            // keeps the RemoteException handler below legal
            if (false) {
                throw (RemoteException) null;
            }
            Bundle state = new Bundle();
            BundleUtil.copy(savedState, state);
            MapFragmentDelegateProxy proxy = this.delegate;
            ObjectWrapper wrappedActivity = new ObjectWrapper(activity);
            Parcel data = proxy.obtainData();
            // The argument order is fixed: the activity wrapper as a binder, then the options,
            // then the state copy.
            ParcelUtil.writeBinder(data, wrappedActivity);
            ParcelUtil.writeParcelable(data, googleMapOptions);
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
            // Each argument-free lifecycle event sends an empty parcel, and only the code tells
            // them apart: 9 here, 6 for pause, 15 for start, 7 for destroy view, 5 for resume, 16
            // for stop and 8 for destroy.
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
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 15);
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
            // the remote call may touch disk, so StrictMode is relaxed around it
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                MapFragmentDelegateProxy proxy = this.delegate;
                ObjectWrapper wrappedInflater = new ObjectWrapper(layoutInflater);
                ObjectWrapper wrappedGroup = new ObjectWrapper(viewGroup);
                Parcel data = proxy.obtainData();
                ParcelUtil.writeBinder(data, wrappedInflater);
                ParcelUtil.writeBinder(data, wrappedGroup);
                ParcelUtil.writeParcelable(data, state);
                Parcel reply = proxy.transactAndReadException(data, 4);
                // The reply carries the view as a wrapped binder; the unwrap at the return gives
                // back the actual View.
                view = ObjectWrapper.asInterface(reply.readStrongBinder());
                reply.recycle();
            } finally {
                // Restored in finally, so a failed transaction still puts back the caller's
                // original thread policy.
                StrictMode.setThreadPolicy(threadPolicy);
            }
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
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 16);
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
            // Map options from the fragment arguments are added to the state copy. The remote
            // create therefore sees them, and after the copy-back so does the caller's bundle.
            Bundle arguments = this.fragment.getArguments();
            if (arguments != null && arguments.containsKey("MapOptions")) {
                BundleUtil.putParcelable(state, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            MapFragmentDelegateProxy proxy = this.delegate;
            Parcel data = proxy.obtainData();
            ParcelUtil.writeParcelable(data, state);
            proxy.transactAndReadExceptionReturnVoid(data, 3);
            // Because of the copy-back, the caller's bundle may gain the MapOptions entry added
            // above.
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
            this.delegate.transactAndReadExceptionReturnVoid(this.delegate.obtainData(), 8);
        } catch (RemoteException e) {
            throw new WrappedRuntimeException(12, e);
        }
    }
}
