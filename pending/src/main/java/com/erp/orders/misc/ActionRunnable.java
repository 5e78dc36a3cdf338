package com.erp.orders.misc;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.widget.Toast;

import camera.CaptureCallbackWrapper;
import camera.StateCallbackWrapper;
import com.erp.orders.viewmodels.ItemViewModel;
import dispatch.UpdateDispatcher;
import listener.EventData;
import listener.EventRelay;
import results.ResultData;
import updates.PositionUpdater;

import java.util.ArrayList;

/**
 * Posts one of several deferred calls, selected by type. Target and value are cast according to
 * that type, so a mismatched pair throws ClassCastException when run.
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int position;
    public final Object value;

    public ActionRunnable(Object target, int position, Object newValue, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.value = newValue;
    }

    @Override
    public final void run() {
        switch(type){
            case 0:
                // For a toast, position carries the Toast duration, which is how showToast passes
                // it.
                Toast.makeText((Context) target, (String) value, position).show();
                return;
            case 1:
                ((PositionUpdater) ((UpdateDispatcher) target).updater).update(position, value);
                return;
            case 2:
                (((ItemViewModel) target)).setScreenResults(position, (ArrayList) value);
                return;
            case 3:
                ((EventRelay) target).relayResult(position, (ResultData) value);
                return;
            case 4:
                ((EventRelay) target).relayEvent(position, (EventData) value);
                return;
            case 5:
                CameraCaptureSession.CaptureCallback cb = (CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) target).callback;
                cb.onCaptureSequenceAborted((CameraCaptureSession) value, position);
                return;
            // Any type outside 0 to 5 is treated as a camera device error.
            default:
                CameraDevice.StateCallback cb2 = (CameraDevice.StateCallback) ((StateCallbackWrapper) target).callback;
                cb2.onError((CameraDevice) value, position);
                return;
        }
    }

    /**
     * Same fields as the first constructor, but position and value swap places. Check argument
     * order when calling either one.
     */
    public ActionRunnable(Object target, Object newValue, int position,  int type) {
        this.type = type;
        this.target =  target;
        this.value = newValue;
        this.position = position;
    }
}
