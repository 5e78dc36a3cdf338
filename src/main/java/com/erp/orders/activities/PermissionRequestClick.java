/*
 * Collects the runtime permissions still to request and asks for all of them in one call when the
 * dialog button is clicked. The outcome comes back under request code 999.
 */
package com.erp.orders.activities;

import androidx.core.app.ActivityCompat;
import android.content.DialogInterface;
import android.os.Build;


import java.util.ArrayList;

public final class PermissionRequestClick implements DialogInterface.OnClickListener {
    public final SplashPermissionsActivity activity;
    /**
     * Each field holds the status of one permission group. Only the value 1001 adds that group to
     * the request.
     */
    public final int storagePermission;
    public final int phonePermission;
    public final int locationPermission;
    public final int bluetoothConnectPermission;
    public final int bluetoothScanPermission;

    public PermissionRequestClick(SplashPermissionsActivity activity, int storagePermission, int phonePermission, int locationPermission, int bluetoothConnectPermission, int bluetoothScanPermission) {
        this.activity = activity;
        this.storagePermission = storagePermission;
        this.phonePermission = phonePermission;
        this.locationPermission = locationPermission;
        this.bluetoothConnectPermission = bluetoothConnectPermission;
        this.bluetoothScanPermission = bluetoothScanPermission;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList arrayList = new ArrayList<>();
        if (this.storagePermission == 1001) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (this.phonePermission == 1001) {
            arrayList.add("android.permission.READ_PHONE_STATE");
        }
        // Location always asks for the fine and coarse permissions together.
        if (this.locationPermission == 1001) {
            arrayList.add("android.permission.ACCESS_FINE_LOCATION");
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
        }
        // Bluetooth is requested only on SDK 31 or newer, and always as a pair. For example,
        // connect at 1001 and scan at 0 still adds both.
        if (Build.VERSION.SDK_INT >= 31 && (this.bluetoothConnectPermission == 1001 || this.bluetoothScanPermission == 1001)) {
            arrayList.add("android.permission.BLUETOOTH_CONNECT");
            arrayList.add("android.permission.BLUETOOTH_SCAN");
        }
        // The list becomes a String array sized to its contents. When no field is 1001, the array
        // passed is empty.
        ActivityCompat.requestPermissions(this.activity, (String[]) arrayList.toArray(new String[arrayList.size()]), 999);
    }
}
