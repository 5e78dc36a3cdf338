/*
 * Serves as a LiveData observer for two activities picked by mode. Mode 0 applies an orientation
 * value to an ActivityFindocsList, and any other mode stores a camera provider on
 * RoutesContainersScan and binds the camera.
 */
package com.erp.orders.activities;

import androidx.lifecycle.Observer;
import androidx.appcompat.app.AppCompatActivity;

public final class ObserverAdapter implements Observer {

    public final int mode;
    public final AppCompatActivity activity;

    public ObserverAdapter(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object object) {

        switch (mode) {
            case 0:

                ActivityFindocsList list = (ActivityFindocsList) activity;

                Integer value = (Integer) object;

                // -100 marks an already consumed orientation request
                if ((value != null) && (value > -100)) {

                    list.setRequestedOrientation(value);

                    // Writing the marker back means a redelivered value does not apply the same
                    // orientation again.
                    list.jobsViewModel.sheetExpanded.setValue(-100);
                }
                break;

            default:

                RoutesContainersScan scan = (RoutesContainersScan) activity;

                // The provider must be stored on the activity before bindCamera runs.
                scan.cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) object;

                scan.bindCamera();
                break;
        }
    }
}
