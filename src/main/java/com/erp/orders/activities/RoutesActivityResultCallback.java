/*
 * Serves two roles for the route screens, and the activity cast in each method decides which one
 * applies. As an activity-result callback it must hold a RoutesActivity. As a CameraX image
 * analyzer it must hold a RoutesContainersScan. On the first frame after the scanner sets bound,
 * the analyzer sizes the graphic overlay to match that frame. It then passes every frame, together
 * with the overlay, to the camera helper for recognition.
 */
package com.erp.orders.activities;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import app.db.RouteQueries;
import com.google.mlkit.common.MlKitException;

public final class RoutesActivityResultCallback implements ActivityResultCallback, ImageAnalysis.Analyzer {
    public final AppCompatActivity activity;

    public RoutesActivityResultCallback(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // A ClassCastException follows if this callback was built with any activity other than
        // RoutesActivity.
        RoutesActivity routesActivity = (RoutesActivity) this.activity;
        Integer num = (Integer) obj;
        // 1 finishes the visit unless a search is active. Any other code (-2 from the scan screen,
        // a visit coming back) reloads the route customers and refreshes progress.
        if (num.intValue() != 1) {
            routesActivity.routeCustomers = RouteQueries.loadRouteCustomers();
            routesActivity.refreshProgress();
        } else if (routesActivity.isSearching) {
        } else {
            routesActivity.finishVisit();
        }
    }

    @Override
    public final void analyze(@NonNull ImageProxy frame) {
        int i = frame.getWidth();
        int i2 = frame.getHeight();
        RoutesContainersScan routesContainersScan = (RoutesContainersScan) this.activity;
        // bound works as a one-shot flag: it is cleared below, so only the first frame after
        // binding resizes the overlay.
        if (routesContainersScan.bound) {
            // swap the overlay dimensions for portrait rotations
            int c = frame.getImageInfo().getRotationDegrees();
            if (c == 0 || c == 180) {
                routesContainersScan.graphicOverlay.setImageSize(i, i2);
            } else {
                // For example, a 640x480 frame rotated 90 degrees sets the overlay to 480x640.
                routesContainersScan.graphicOverlay.setImageSize(i2, i);
            }
            routesContainersScan.bound = false;
        }
        try {
            routesContainersScan.cameraHelper.processImage(frame, routesContainersScan.graphicOverlay);
        } catch (MlKitException e) {
            e.printStackTrace();
            Toast.makeText(routesContainersScan.getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
