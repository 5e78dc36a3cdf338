/*
 * Reacts to one LiveData stream chosen by mode at construction: 0 handles a JobsMainActivity error
 * flag, 1 a JobsMainActivity credit value, and any other mode a RoutesContainersScan camera scan
 * result. The activity and view model must match the casts for that mode, or onChanged throws
 * ClassCastException.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import com.erp.orders.misc.camerabarcodescanner.CameraXViewModel;
import com.erp.orders.viewmodels.JobsViewModel;

import delivery.DeliveryScanType;
import scanning.ScanEvent;

// LiveData observer for the jobs and route-container screens; the mode selects which change it reacts to.
public final class ActivityLiveDataObserver implements Observer {

    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final androidx.lifecycle.AndroidViewModel viewModel;


    // Set the activity and its view model.
    public ActivityLiveDataObserver(AppCompatActivity activity, AndroidViewModel viewModel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object arg0) {
        switch (mode) {
        case 0:
            JobsMainActivity jobsActivity = (JobsMainActivity) activity;
            JobsViewModel velo = (JobsViewModel) viewModel;
            Boolean isError = (Boolean) arg0;

            // Go back when the flag is set, then reset it
            if (Boolean.TRUE.equals(isError)) {
                jobsActivity.onBackPressed();
                // Resetting to FALSE notifies observers again with FALSE, which this branch
                // ignores, so one error causes only one back navigation.
                velo.errorState.setValue(Boolean.FALSE);
            }
            return;

        case 1:
            jobsActivity = (JobsMainActivity) activity;
            velo = (JobsViewModel) viewModel;
            Integer credit = (Integer) arg0;

            // Null and negative values are ignored, and -1 is how a handled zero is marked done.
            if (credit != null && credit >= 0) {
                if (credit == 0) {
                    jobsActivity.soactionController.startAction(); // Start the action
                    // Example: credit 0 starts the action and then posts -1; the notification
                    // carrying -1 fails the >= 0 test and does nothing.
                    velo.creditState.setValue(-1);
                } else {
                    jobsActivity.soactionController.finishAction("3").thenRun(new ActivityActionRunnable(velo, 3));
                }
            }

            return;

        default:
            RoutesContainersScan routesContainersScan = (RoutesContainersScan) activity;
            CameraXViewModel cameraXViewModel = (CameraXViewModel)viewModel;
            ScanEvent arg = (ScanEvent) arg0;

            // Handle the scan result once, while the screen is waiting for one.
            if (routesContainersScan.flag && arg != null) {
                // Cleared before handling, so further scan results are ignored until the screen
                // sets flag again.
                routesContainersScan.flag = false;

                routesContainersScan.onContainerScanned(arg.scanResult.getText(), DeliveryScanType.SCANNED_AS_DELIVERED);
                cameraXViewModel.cameraStatus.setValue(null);
            }
        }
    }

}
