package com.erp.orders.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.alert.AlertDialog2;
import app.alert.AlertParams;
import app.common.BroadcastMessage;
import app.dialog.AlertDialogBuilder;
import app.printer.BluetoothPrinter;
import app.printer.MtrlRowBinding;
import app.star.StarPrinter;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.CameraConfigTask;
import com.erp.orders.misc.DialogUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Click listener for PrinterSettingsFragment. Kind 0 tests the network camera, kind 1 serves the
 * printer-type radios, and any other kind searches for devices of the checked printer type.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final PrinterSettingsFragment settingsFragment;

    public ClickHandler(PrinterSettingsFragment printerSettingsFragment, int kind) {
        this.kind = kind;
        this.settingsFragment = printerSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PrinterSettingsFragment printerSettingsFragment = this.settingsFragment;
                // A blank IP only shows a toast. Nothing is stored and no task starts.
                if (!TextUtils.isEmpty(printerSettingsFragment.binding.editCameraIp.getText().toString())) {
                    SettingsManager settingsManager = new SettingsManager();
                    // The IP is stored before the connection test starts, not after it succeeds.
                    settingsManager.setTelnetCameraIp(printerSettingsFragment.binding.editCameraIp.getText().toString());
                    AlertDialog2 create = new AlertDialogBuilder(printerSettingsFragment.requireContext()).create();
                    // Outside touches do not close the dialog, so it is cancelled through its
                    // negative button.
                    create.setCanceledOnTouchOutside(false);
                    create.setTitle(R.string.config_network_camera);
                    create.setView(View.inflate(printerSettingsFragment.getContext(), R.layout.config_network_camera_dialog, null));
                    // show() comes before the messageDlg lookup. requireNonNull throws at once if
                    // that view is absent.
                    create.show();
                    ((TextView) Objects.requireNonNull(create.findViewById(R.id.messageDlg))).setText("Έλεγχος σύνδεσης...");
                    BroadcastMessage broadcastMessage = new BroadcastMessage(20, printerSettingsFragment, create, false);
                    AsyncTask cameraConfigTask = new CameraConfigTask(broadcastMessage);
                    cameraConfigTask.execute(new String[0]); // run the asynctask
                    // The negative button is added after execute and gets the running task through
                    // JobsDialogClickListener kind 3.
                    create.setButton(-2, "Ακύρωση", new JobsDialogClickListener(cameraConfigTask, 3));
                    return;
                }
                DialogUtils.showToast(0, printerSettingsFragment.getContext(), "Εισάγετε ip κάμερας.");
                return;
            case 1:
                PrinterSettingsFragment printerSettingsFragment2 = this.settingsFragment;
                // Only the generic Bluetooth radio shows the Bluetooth settings. Every other type
                // hides them, matching the initial state set in onCreateView.
                if (view.getId() == R.id.printer_bluetooth) {
                    printerSettingsFragment2.binding.bluetoothSettingsLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    printerSettingsFragment2.binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                    return;
                }
            default:
                PrinterSettingsFragment printerSettingsFragment3 = this.settingsFragment;
                // Radios are tested in this order. If none of the five named types is checked,
                // including when the Bluetooth radio is, the "dot" type is searched.
                if (printerSettingsFragment3.binding.radioStar.isChecked()) {
                    new StarPrinter(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "star").searchPrinters();
                    return;
                } else if (printerSettingsFragment3.binding.radioStar2.isChecked()) {
                    new StarPrinter(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "star2").searchPrinters();
                    return;
                } else if (printerSettingsFragment3.binding.radioBixolon.isChecked()) {
                    MtrlRowBinding mtrlRowBinding = new MtrlRowBinding(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "bixolon");
                    // The device dialog opens only when loadPairedDevices returns true.
                    if (mtrlRowBinding.loadPairedDevices()) {
                        mtrlRowBinding.showDeviceDialog();
                        return;
                    }
                    return;
                } else if (printerSettingsFragment3.binding.radioDatecs.isChecked()) {
                    BluetoothPrinter bluetoothPrinter = new BluetoothPrinter(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort);
                    // Datecs builds its own chooser; the item click goes to ActivityRunnable kind
                    // 4 with this printer.
                    if (bluetoothPrinter.loadPairedDevices()) {
                        AlertDialogBuilder builder = new AlertDialogBuilder((Activity) bluetoothPrinter.context);
                        ((AlertParams) builder.params).title = "Επιλέξτε εκτυπωτή datecs";
                        builder.setNegativeButton("Άκυρο", null);
                        builder.setItems((CharSequence[]) ((ArrayList) bluetoothPrinter.displayNames).toArray(new String[0]), new ActivityRunnable(bluetoothPrinter, 4));
                        builder.show();
                        return;
                    }
                    return;
                } else if (printerSettingsFragment3.binding.radioIntermec.isChecked()) {
                    MtrlRowBinding mtrlRowBinding2 = new MtrlRowBinding(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "intermec");
                    if (mtrlRowBinding2.loadPairedDevices()) {
                        mtrlRowBinding2.showDeviceDialog();
                        return;
                    }
                    return;
                } else {
                    MtrlRowBinding mtrlRowBinding3 = new MtrlRowBinding(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "dot");
                    if (mtrlRowBinding3.loadPairedDevices()) {
                        mtrlRowBinding3.showDeviceDialog();
                        return;
                    }
                    return;
                }
        }
    }
}
