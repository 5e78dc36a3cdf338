/*
 * Receives binder callbacks for one of two listener interfaces, chosen by which constructor builds
 * it. The String constructor sets mode 0 for a descriptor the caller names, and the activity
 * constructor sets mode 1 for the marker drag listener. In mode 1, transaction codes 1 to 3 each
 * unmarshal a marker delegate and acknowledge with an empty reply. In mode 0, only code 1 is
 * handled, by unmarshalling a panorama delegate. StreetViewLifecycleDelegate builds the mode 0
 * instance when it registers a panorama-ready callback.
 */
package app.maps.fragments;

import common.ObjectsUtil;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.erp.orders.activities.ActivityMaps;

import ipc.BaseStub;
import marshal.MarkerDelegate;
import marshal.MarkerDelegateStub;
import marshal.ParcelUtil;
import remote.StreetViewPanoramaDelegateProxy;

public final class CallbackStub extends BaseStub {
    /**
     * Is 0 when built from a descriptor string and 1 when built from the activity; any value other
     * than 0 takes the marker path in dispatchTransaction.
     */
    public final int mode;

    /**
     * The activity argument is not stored; it only selects mode 1 and the fixed marker drag
     * listener descriptor.
     */
    public CallbackStub(ActivityMaps activity) {
        super("com.google.android.gms.maps.internal.IOnMarkerDragListener", 4);
        this.mode = 1;
    }

    public CallbackStub(String string) {
        super(string, 4);
        this.mode = 0;
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel data, Parcel reply) {
        switch (this.mode) {
            case 0:
                // Mode 0 accepts only transaction code 1; any other code returns false before
                // anything is read from the parcel.
                if (i != 1) {
                    return false;
                }
                IBinder readStrongBinder = data.readStrongBinder();
                StreetViewPanoramaDelegateProxy panoramaDelegate;
                if (readStrongBinder == null) {
                    panoramaDelegate = null;
                } else {
                    // A binder from this process yields its existing local proxy; a binder from
                    // another process is wrapped in a new proxy with the same descriptor.
                    IInterface localInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
                    if (localInterface instanceof StreetViewPanoramaDelegateProxy) {
                        panoramaDelegate = (StreetViewPanoramaDelegateProxy) localInterface;
                    } else {
                        panoramaDelegate = new StreetViewPanoramaDelegateProxy(readStrongBinder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 4);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                ObjectsUtil.checkNotNull(panoramaDelegate, "delegate");
                // always fails with a NullPointerException
                throw null;
            default:
                // Mode 1 treats codes 1, 2 and 3 the same way: it reads one marker binder, runs
                // the same two checks and then reaches the shared reply below. Any other code
                // returns false.
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            return false;
                        }
                        MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                        ParcelUtil.enforceNoDataAvail(data);
                        ObjectsUtil.checkNotNull(marker);
                    } else {
                        MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                        ParcelUtil.enforceNoDataAvail(data);
                        ObjectsUtil.checkNotNull(marker);
                    }
                } else {
                    MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelUtil.enforceNoDataAvail(data);
                    ObjectsUtil.checkNotNull(marker);
                }
                // Marks the reply as free of exceptions, so the caller's exception check passes,
                // and true reports the code as handled.
                reply.writeNoException();
                return true;
        }
    }
}
