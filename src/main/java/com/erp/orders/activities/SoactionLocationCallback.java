/*
 * Receives location tracking events and routes them, by mode, to one of two owners. Mode 0 treats
 * the owner as a CustomerMainActivity, and any other mode treats it as a SoactionController. In
 * mode 0 each fix rebuilds four points around the current position in the presenter's point list.
 * In controller mode a fix stores the coordinates, may let the action continue past its GPS check
 * and closes the GPS dialog. Start and stop events there stop the tracker and finish the GPS
 * check, and errors call onGpsOk.
 */
package com.erp.orders.activities;

import android.graphics.PointF;
import android.location.Location;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.SoactionSeries;
import com.erp.orders.misc.LocationCallback;
import com.erp.orders.presenter.CustomerMainPresenter;

public final class SoactionLocationCallback
    extends LocationCallback {
    /**
     * 0 selects the activity owner and any other value selects the controller; an owner of the
     * wrong class throws ClassCastException on the first callback.
     */
    public final int mode;
    public final Object owner;

    public SoactionLocationCallback(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    private void stubOne() {}

    private void stubTwo() {}

    @Override
    public final void onStart() {
        switch (mode) {
            case 0:
                ((CustomerMainActivity) owner).soactionController.showFakeLocationMessage();
                break;

            default:
                SoactionController controller = (SoactionController) owner;
                controller.showFakeLocationMessage();
                if (SoactionController.getGpsTracker(controller) != null) {
                    SoactionController.getGpsTracker(controller).stopUpdates();
                }
                SoactionController.finishGpsCheck(controller);
                break;
        }
    }

    @Override
    public final void onStop() {
        switch (mode) {
            case 0:
                break;

            default: {
                SoactionController controller = (SoactionController) owner;
                if (SoactionController.getGpsTracker(controller) != null) {
                    SoactionController.getGpsTracker(controller).stopUpdates();
                }
                SoactionController.finishGpsCheck(controller);
                break;
            }
        }
    }

    @Override
    public final void onError() {
        switch (mode) {
            case 0:
                break;

            default:
                ((SoactionController) owner).onGpsOk();
                break;
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        switch (mode) {
            case 0: {
                double latitude = 0;
                double longitude = 0;

                try {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } catch(Exception ignored) {

                }

                // A null location is dropped.
                if (location != null) {
                    CustomerMainActivity activity = (CustomerMainActivity) owner;
                    CustomerMainPresenter presenter = activity.presenter;
                    PointF point = new PointF((float) latitude, (float) longitude);

                    int distance = Integer.valueOf(new SettingsManager().getDistanceMeters());

                    // A null or empty list is rebuilt first so that the four set calls below have
                    // slots to overwrite.
                    if (presenter.pointsList == null || presenter.pointsList.size() == 0) {
                        presenter.resetPoints();
                    }

                    // Points at the scaled distance for bearings 0, 90, 180 and 270 degrees
                    double radius = distance * 1.1;
                    // With a distance setting of 100 the radius is 110 meters; set needs indexes 0
                    // to 3 to exist, or it throws IndexOutOfBoundsException.
                    presenter.pointsList.set(0, CustomerMainPresenter.destinationPoint(point, radius, 0));
                    presenter.pointsList.set(1, CustomerMainPresenter.destinationPoint(point, radius, 90));
                    presenter.pointsList.set(2, CustomerMainPresenter.destinationPoint(point, radius, 180));
                    presenter.pointsList.set(3, CustomerMainPresenter.destinationPoint(point, radius, 270));
                }

                break;
            }
            default: {
                SoactionController controller = (SoactionController) owner;
                if (location != null) {
                    String lat  = String.valueOf(location.getLatitude());
                    String lon = String.valueOf(location.getLongitude());

                    // The forceGps value of the first series decides: any value but 3 lets the
                    // action continue once a fix arrives, while 3 only records the coordinates.
                    if (((SoactionSeries) SoactionController.getSoactionSeries(controller).get(0)).getForceGps() != 3) {
                        SoactionController.continueAfterGps(controller);
                    }
                    SoactionController.setCoordinates(controller, lat, lon);
                } else if ((((SoactionSeries) SoactionController.getSoactionSeries(controller).get(0)).getForceGps() == 1)
                                && (((SoactionSeries) SoactionController.getSoactionSeries(controller).get(0)).getForceGps() != 3)) {
                    // Without a fix, the action continues only when forceGps is 1; for example, 2
                    // skips continueAfterGps.
                    SoactionController.continueAfterGps(controller);
                }

                // The GPS dialog is closed whether or not a fix arrived.
                if ((SoactionController.getGpsDialog(controller) != null) && (SoactionController.getGpsDialog(controller).isShowing())) {
                    SoactionController.getGpsDialog(controller).dismiss();
                }
                break;
            }
        }
    }
}
