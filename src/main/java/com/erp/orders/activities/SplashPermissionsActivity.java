/*
 * Checks the runtime permissions the app needs each time the screen resumes. It finishes with
 * RESULT_OK once every checked permission yields code 1000. Otherwise it shows one of two dialogs,
 * depending on whether any check returned 1001. Replies to request code 999 either finish the
 * screen or open the app settings.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import com.erp.orders.misc.WmsGeneralFunctions;

public class SplashPermissionsActivity extends AppCompatActivity {

    @Override
    public final void onResume() {
        super.onResume();

        // Each code starts at 1000, so a permission that is not checked on this Android version
        // counts the same as one whose check returns 1000.
        int writeToExtStorageRequestCode = 1000;
        int readPhoneStateRequestCode = 1000;
        int accessLocationRequestCode = 1000;

        int bluetoothScanRequestCode = 1000;
        int bluetoothConnectRequestCode = 1000;

        // if device is below Android 13
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Write access to external storage is checked only below Android 13; on newer devices
            // its code stays 1000.
            writeToExtStorageRequestCode = WmsGeneralFunctions.getPermissionRequestCode(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        readPhoneStateRequestCode = WmsGeneralFunctions.getPermissionRequestCode(this, Manifest.permission.READ_PHONE_STATE);
        accessLocationRequestCode = WmsGeneralFunctions.getPermissionRequestCode(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // if device is Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothScanRequestCode = WmsGeneralFunctions.getPermissionRequestCode(this, Manifest.permission.BLUETOOTH_SCAN);
            bluetoothConnectRequestCode = WmsGeneralFunctions.getPermissionRequestCode(this, Manifest.permission.BLUETOOTH_CONNECT);
        }

        // Because this runs in onResume, the check repeats each time the screen returns, for
        // example from the app settings page.
        if (accessLocationRequestCode == 1000 && readPhoneStateRequestCode == 1000 && writeToExtStorageRequestCode == 1000 && bluetoothScanRequestCode == 1000 && bluetoothConnectRequestCode == 1000) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // The first dialog is used only when no check returned 1001. On devices below Android 12,
        // the Bluetooth codes are left out of this test.
        if (accessLocationRequestCode != 1001 && readPhoneStateRequestCode != 1001 && writeToExtStorageRequestCode != 1001 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (bluetoothScanRequestCode != 1001 && bluetoothConnectRequestCode != 1001))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Δικαιώματα");
            builder.setMessage("Η εφαρμογή χρειάζεται όλα τα δικαιώματα για να λειτουργήσει σωστά.");
            builder.setPositiveButton("OK", new PermissionDialogClick(this, 2));
            builder.setNegativeButton("ΑΚΥΡΟ", new PermissionDialogClick(this, 1));
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Δικαιώματα");
            builder.setMessage("Παρακαλούμε δώστε πρόσβαση στα δικαιώματα που θα εμφανιστούν στην επόμενη οθόνη για την σωστή λειτουργία της εφαρμογής");
            PermissionRequestClick pclick = new PermissionRequestClick(this, writeToExtStorageRequestCode, readPhoneStateRequestCode, accessLocationRequestCode, bluetoothConnectRequestCode, bluetoothScanRequestCode);
            builder.setPositiveButton("OK", pclick);
            builder.setNegativeButton("ΑΚΥΡΟ", new PermissionDialogClick(this, 0));
            builder.show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 999) {
            // Only the first grant result is checked, where 0 is
            // PackageManager.PERMISSION_GRANTED. An empty result array counts as a refusal.
            if ((grantResults.length > 0) && (grantResults[0] == 0)) {
                setResult(RESULT_OK);
                finish();
            }
            else {
                // A refusal sends the user to the app settings page instead of finishing, so this
                // screen stays open.
                WmsGeneralFunctions.openAppSettings(this);
            }
        }
    }
}
