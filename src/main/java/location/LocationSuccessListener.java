package location;

import android.location.Location;

import com.erp.orders.activities.ActivityMaps;
import com.erp.orders.misc.DialogUtils;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's position for the map screen: the branch's marker is put (or moved) there. onRequest
 * is true when the user asked for it from the save menu.
 */
public final class LocationSuccessListener implements OnSuccessListener<Location> {
    public final ActivityMaps activity;
    public final boolean onRequest;

    public LocationSuccessListener(ActivityMaps activity, boolean onRequest) {
        this.activity = activity;
        this.onRequest = onRequest;
    }

    @Override
    public void onSuccess(Location location) {
        if (location == null) {
            DialogUtils.showMessage(activity, "", "Δεν βρέθηκε η τρέχουσα θέση. Ελέγξτε ότι το GPS είναι ανοιχτό.");
            return;
        }
        if (activity.marker != null)
            activity.marker.remove();
        activity.marker = activity.addMarker(location.getLatitude(), location.getLongitude());
    }
}
