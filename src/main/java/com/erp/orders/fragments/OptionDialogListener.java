/*
 * Serves as one DialogInterface click listener for several dialogs: type picks the action, target
 * is cast to the object that action needs, and which is the index the user chose. The actions
 * apply a receivables filter to a FindocListFragment, reset a job's sale, empty the images table,
 * delete all order lines of one offer, choose and test a Bluetooth printer, and cancel a SyncTask.
 * A target that does not match its type throws ClassCastException at the first cast.
 */
package com.erp.orders.fragments;

import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.printer.BluetoothPrinter;
import database.OrdersDatabase;
import listeners.FindocsListener;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.WmsClickHandler;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class OptionDialogListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public OptionDialogListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Types 0 to 4 have their own cases. Any other value treats target as a SyncTask and
        // finishes it as cancelled.
        switch (type) {
            case 0: {
                // which indexes both wmsClickHandler.data, which gives the new filter code, and
                // wmsClickHandler.extra, which gives the label for every index except 0.
                WmsClickHandler wmsClickHandler = (WmsClickHandler) target;
                FindocListFragment findocListFragment = (FindocListFragment) wmsClickHandler.context;
                findocListFragment.filter = ((String[]) wmsClickHandler.data)[which];
                TextView view = (TextView) wmsClickHandler.target;
                if (which == 0) view.setText("Λοιπά");
                else view.setText(((String[]) wmsClickHandler.extra)[which]);

                // The reload runs only while the fragment has a listener, and it uses the
                // fragment's current flag.
                FindocsListener findocsListener = findocListFragment.listener;
                if (findocsListener != null) ((ActivityFindocsList) findocsListener).loadPageData(findocListFragment.flag);
                break;
            }
            case 1: {
                FragmentJobsMain fragmentJobsMain = (FragmentJobsMain) target;
                // The sale is reset before creditState changes, so observers of creditState, which
                // setValue calls at once, see the sale already reset.
                fragmentJobsMain.jobsViewModel.resetSale();
                fragmentJobsMain.jobsViewModel.creditState.setValue(1);
                break;
            }
            case 2: {
                // All rows of images are deleted and then the shared database instance is closed.
                // The snackbar's duration -1 is Snackbar.LENGTH_SHORT.
                OrdersDatabase.getInstance().awaitInstance().executeRawQuery("delete from images");
                OrdersDatabase.getInstance().close();
                OrdersSettingsFragment ordersSettingsFragment = (OrdersSettingsFragment) target;
                Snackbar.make(ordersSettingsFragment.getActivity().findViewById(R.id.settings), "Ο πίνακας διαγράφτηκε.", -1).show();
                break;
            }
            case 3: {
                OrderLineDialog orderLineDialog = (OrderLineDialog) target;
                SaleMtrlines line = orderLineDialog.currentLine;
                int offerCode = line.getOfferCode();
                // Matching lines are gathered into a separate list first, so removeLine never runs
                // while the sale's own line list is being iterated.
                ArrayList<SaleMtrlines> items = new ArrayList<>();
                Iterator<SaleMtrlines> it = orderLineDialog.orderController.getSale().getMtrlines().iterator();
                while (it.hasNext()) {
                    SaleMtrlines saleMtrlines = it.next();
                    // Every line whose offer code equals the current line's is removed, the
                    // current line included. Example: with lines of offer codes 7, 7 and 3 and a
                    // current line of code 7, the two code-7 lines go and the code-3 line stays.
                    if (saleMtrlines.getOfferCode() == offerCode) {
                        items.add(saleMtrlines);
                    }
                }
                for (SaleMtrlines sellerMaterialItem : items) {
                    // currentLine is set to a new SaleMtrlines built from each match before
                    // removal, so removeLine and removeBailLines work on that line. After the
                    // loop, currentLine is the one built from the last match.
                    orderLineDialog.currentLine = new SaleMtrlines(sellerMaterialItem);
                    orderLineDialog.removeLine(orderLineDialog.currentLine);

                    if (orderLineDialog.currentLine.getMtrtype() == 0) {
                        // delete the bail line too
                        orderLineDialog.removeBailLines(orderLineDialog.currentLine.getMtrbail());
                    }
                }
                orderLineDialog.dismissAndRefresh("delete");
                break;
            }
            case 4: {
                BluetoothPrinter bluetoothPrinter = (BluetoothPrinter) target;
                Activity activity = (Activity) bluetoothPrinter.context;
                EditText printerName = bluetoothPrinter.input;
                // which indexes deviceNames, so the list the user picked from must be in the same
                // order as deviceNames.
                printerName.setText((CharSequence) ((ArrayList) bluetoothPrinter.deviceNames).get(which));
                SettingsManager mgr = new SettingsManager();
                // The chosen name is saved as the printer port before the test, so it is kept even
                // if the connection fails.
                mgr.setPrinterPort(printerName.getText().toString());

                // The connection is opened only as a test and closed straight away. The result
                // just chooses which message to show.
                // The test runs on its own thread; the message is shown on the UI thread.
                new Thread(() -> {
                boolean b = bluetoothPrinter.connect();
                bluetoothPrinter.disconnect();
                activity.runOnUiThread(() -> {
                // A finishing activity gets no dialog, because showing a window on it fails once
                // its window token is gone.
                if (activity.isFinishing()) return;
                if (b) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton("Ok", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setMessage("Ο εκτυπωτής συνδέθηκε με επιτυχία");
                    alertDialog.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton("Ok", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setMessage("Παρουσιάστηκε κάποιο πρόβλημα στη σύνδεση με τον εκτυπωτή");
                    alertDialog.show();
                }
                });
                }).start();
                break;
            }
            default: {
                SyncResult cancellingResult = new SyncResult();
                cancellingResult.setStatus(1004);
                ((SyncTask) target).finishCancelled(cancellingResult);
            }

        }
    }
}
