/*
 * Handles clicks on the printer settings screen, with the kind fixed at construction choosing the
 * behaviour. Kind 0 tests a network camera, kind 1 shows or hides the Bluetooth settings area when
 * a printer-type radio button is clicked, and any other kind starts picking a printer device.
 * Every branch reaches its views through the fragment's binding, so a handler works only once
 * PrinterSettingsFragment has built that binding in onCreateView. onViewCreated attaches these
 * handlers with kinds 2, 1 and 0. The camera test saves the typed address, shows a dialog the user
 * cannot dismiss by touching outside it, and runs a CameraConfigTask that reports into that
 * dialog.
 */
package com.erp.orders.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.printer.BluetoothPrinter;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.CameraConfigTask;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.PrinterFunctionsDot;
import com.erp.orders.misc.PrinterFunctionsStar;

import scanner.BarcodeInputListener;

import java.util.ArrayList;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 and 1 have their own cases, and every other value goes to
     * the printer-device branch.
     */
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
                // An empty camera address field ends the click with a toast, so nothing is saved
                // and no dialog or task is started.
                if (!TextUtils.isEmpty(printerSettingsFragment.binding.editCameraIp.getText().toString())) {
                    SettingsManager settingsManager = new SettingsManager();
                    // The address is saved before the test runs, so it stays stored even if the
                    // connection check later fails or is cancelled.
                    settingsManager.setTelnetCameraIp(printerSettingsFragment.binding.editCameraIp.getText().toString());
                    AlertDialog create = new AlertDialog.Builder(printerSettingsFragment.requireContext()).create();
                    // With outside touches disabled, the negative button added below is the way
                    // the dialog is closed.
                    create.setCanceledOnTouchOutside(false);
                    create.setTitle(R.string.config_network_camera);
                    View dialogView = View.inflate(printerSettingsFragment.getContext(), R.layout.config_network_camera_dialog, null);
                    create.setView(dialogView);
                    // messageDlg is looked up in the inflated view. requireNonNull throws at once if
                    // that view is absent.
                    TextView messageDlg = Objects.requireNonNull(dialogView.findViewById(R.id.messageDlg));
                    messageDlg.setText("Έλεγχος σύνδεσης...");
                    // The camera's reply lines, then the task's result ("OK" or the error text), are shown in the dialog.
                    BarcodeInputListener broadcastMessage = new BarcodeInputListener() {
                        @Override public void onProgress(String line) { messageDlg.setText(line); }
                        @Override public void onFinished(String result) { messageDlg.setText(result); }
                    };
                    AsyncTask cameraConfigTask = new CameraConfigTask(broadcastMessage);
                    // The negative button is added before show and gets the task through
                    // JobsDialogClickListener kind 3.
                    create.setButton(-2, "Ακύρωση", new JobsDialogClickListener(cameraConfigTask, 3));
                    create.show();
                    cameraConfigTask.execute(new String[0]); // run the asynctask
                    return;
                }
                DialogUtils.showToast(0, printerSettingsFragment.getContext(), "Εισάγετε ip κάμερας.");
                return;
            case 1:
                PrinterSettingsFragment printerSettingsFragment2 = this.settingsFragment;
                // All six printer-type radios share kind 1, so the clicked view's id decides the
                // result. Only the Bluetooth radio shows the Bluetooth area; any other type hides
                // it. This matches the visibility onCreateView sets from the saved type.
                if (view.getId() == R.id.radioBluetooth) {
                    printerSettingsFragment2.binding.bluetoothSettingsLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    printerSettingsFragment2.binding.bluetoothSettingsLayout.setVisibility(View.GONE);
                    return;
                }
            default:
                PrinterSettingsFragment printerSettingsFragment3 = this.settingsFragment;
                // The radios are tested in this order and the first checked one wins. The final
                // else therefore covers both the Bluetooth radio and the case where no type radio
                // is checked.
                if (printerSettingsFragment3.binding.radioStar.isChecked()) {
                    // Both star types use PrinterFunctionsStar and differ only in the type string.
                    // findPrinter is called directly, with no paired-device check in this handler.
                    new PrinterFunctionsStar(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "star").findPrinter();
                    return;
                } else if (printerSettingsFragment3.binding.radioStar2.isChecked()) {
                    new PrinterFunctionsStar(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "star2").findPrinter();
                    return;
                } else if (printerSettingsFragment3.binding.radioBixolon.isChecked()) {
                    PrinterFunctionsDot mtrlRowBinding = new PrinterFunctionsDot(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "bixolon");
                    // The device dialog opens only when findPairedPrinters returns true.
                    if (mtrlRowBinding.findPairedPrinters()) {
                        mtrlRowBinding.showList();
                        return;
                    }
                    // When findPairedPrinters returns false, the click ends here without this
                    // handler showing any dialog.
                    return;
                } else if (printerSettingsFragment3.binding.radioDatecs.isChecked()) {
                    BluetoothPrinter bluetoothPrinter = new BluetoothPrinter(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort);
                    // Datecs builds its own chooser; the item click goes to OptionDialogListener kind
                    // 4 with this printer.
                    if (bluetoothPrinter.loadPairedDevices()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder((Activity) bluetoothPrinter.context);
                        builder.setTitle("Επιλέξτε εκτυπωτή datecs");
                        builder.setNegativeButton("Άκυρο", null);
                        // displayNames is cast to ArrayList and copied into a String array for the
                        // dialog items, so it must be an ArrayList of strings.
                        builder.setItems((CharSequence[]) ((ArrayList) bluetoothPrinter.displayNames).toArray(new String[0]), new OptionDialogListener(bluetoothPrinter, 4));
                        builder.show();
                        return;
                    }
                    // When loadPairedDevices returns false, no chooser is built and the click ends
                    // here.
                    return;
                } else if (printerSettingsFragment3.binding.radioIntermec.isChecked()) {
                    PrinterFunctionsDot mtrlRowBinding2 = new PrinterFunctionsDot(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "intermec");
                    if (mtrlRowBinding2.findPairedPrinters()) {
                        mtrlRowBinding2.showList();
                        return;
                    }
                    return;
                } else {
                    // The generic "dot" helper is the fallback, reached by the Bluetooth radio or
                    // by no type being checked. It follows the same find-then-list steps as the
                    // other PrinterFunctionsDot types.
                    PrinterFunctionsDot mtrlRowBinding3 = new PrinterFunctionsDot(printerSettingsFragment3.getActivity(), printerSettingsFragment3.binding.editPrinterPort, "dot");
                    if (mtrlRowBinding3.findPairedPrinters()) {
                        mtrlRowBinding3.showList();
                        return;
                    }
                    return;
                }
        }
    }
}
