/*
 * Drives the document list screen. It keeps the rows the user selected, sends them to the server
 * under an entity chosen by action, prints them, and fetches one document from the server to open
 * it for WMS picking. Settings are read once in the constructor, so a changed setting needs a new
 * presenter. Each selected row is a list whose first element is the document id, which
 * indexOfFindoc and sendSelected rely on. Server replies arrive through SyncInterface callbacks
 * that show a message, reload the pages or open the WMS screen.
 */
package com.erp.orders.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.WindowManager;

import app.tasks.Helpers;

import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.ReceiptPrinter;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.TaskCallback;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;

import database.OrdersDatabase;

import java.util.ArrayList;
import java.util.List;

public final class FindocsListPresenter {
    public final ActivityFindocsList hostActivity;
    public final ActivityFindocsList activity;
    public final int traderId;
    public final boolean orderByEnabled;
    public final int printMode;
    public final int receiptForm;
    public final int sourceType;
    public final int branchId;
    /**
     * Each row holds the findoc id at element 0; indexOfFindoc gives a row's position, or -1 when
     * the id is absent.
     */
    public ArrayList<List<String>> selectedFindocs;
    /**
     * Picks the server entity and print template: 2000 sends to addorder and prints with template
     * 0, 2001 to addreceipt, 2002 to addsoaction, and any other value to addanswers. Every action
     * except 2000 prints with template 2.
     */
    public final int action;
    public final boolean showQty2;

    public FindocsListPresenter(ActivityFindocsList hostActivity, ActivityFindocsList activity, int traderId, int branchId, int sourceType, int action) {
        this.hostActivity = hostActivity;
        this.activity = activity;
        this.traderId = traderId;
        this.branchId = branchId;
        this.sourceType = sourceType;
        this.action = action;
        SettingsManager settings = new SettingsManager();
        // These settings are stored as text, and only the exact string "true" turns them on.
        this.showQty2 = settings.getShowQty2().equals("true");
        this.orderByEnabled = settings.getOrderBy().equals("true");
        this.receiptForm = settings.getReceiptForm();
        this.printMode = settings.getReceiptReprintMode();
        this.selectedFindocs = new ArrayList<>();
    }

    /**
     * Linear search on element 0 that returns the first matching row. Each row must have at least
     * one element, or get(0) throws.
     */
    public int indexOfFindoc(String findocId) {
        for (int i = 0; i < selectedFindocs.size(); i++) {
            if (selectedFindocs.get(i).get(0).equals(findocId)) return i;
        }
        return -1;
    }

    /**
     * Reads the server-side id (s1Findoc) of a local findoc and asks the server for that document.
     * If no row is found, an empty id is sent.
     */
    public void openForPicking(String findocId) {
        String s1Findoc = "";
        Cursor cursor = OrdersDatabase.getInstance().open().rawQuery(Helpers.concatTwo("select s1Findoc from findoc where findoc = ", findocId));
        if (cursor != null) {
            // getString runs only when the query returned a row, so a missing findoc leaves
            // s1Findoc empty instead of throwing.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                s1Findoc = cursor.getString(0);
            }
            cursor.close();
        }
        OrdersDatabase.getInstance().close();
        // getwmsfindoc puts the document on the CRM state; it then opens in the WMS screen as an existing one.
        SyncInterface endpointRequestCallback = new SyncInterface() {
            @Override
            public void onAsyncCancel(SyncResult result) {
                hostActivity.showMessage("Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
            }

            @Override
            public void onAsyncSuccess(SyncResult result) {
                Intent intent = new Intent(hostActivity, ActivityWms.class);
                intent.putExtra("newFindoc", false);
                hostActivity.startActivity(intent);
            }
        };
        new SyncTask(activity, "getwmsfindoc", false, false, true, endpointRequestCallback, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"findocId", s1Findoc});
    }

    public void printFindocs(List<List<String>> findocIds) {
        ActivityFindocsList host = activity;
        // An empty selection shows a message and prints nothing; the orientation is not locked in
        // that case.
        if (findocIds.size() == 0) {
            hostActivity.showMessage("Δεν έχετε επιλέξει παραστατικά για εκτύπωση!!!");
            return;
        }
        try {
            // Orders (action 2000) print with template 0, and every other action with template 2.
            int template = action == 2000 ? 0 : 2;
            // Locks the current orientation so a rotation cannot recreate the activity mid-print;
            // OrientationCallback restores sensor rotation when the task ends. Anything but portrait
            // locks landscape.
            if (host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // Kind 0 unlocks rotation whether printing completes or is cancelled.
            TaskCallback taskCallback = new OrientationCallback(this, 0);
            new ReceiptPrinter(host, findocIds, template, taskCallback, "").startPrintTask();
        } catch (Exception e) {
            hostActivity.showMessage("Παρουσιάστηκε κάποιο πρόβλημα στην εκτύπωση!!!");
        }
    }

    public void sendSelected(boolean fiscalize) {
        if (selectedFindocs == null || selectedFindocs.size() == 0) {
            hostActivity.showMessage("Δεν έχετε επιλέξει παραστατικά για αποστολή!!!");
            return;
        }
        // Joins element 0 of each row, each followed by a comma, so ids 12 and 15 give "12,15,",
        // which becomes "12,15" below.
        StringBuilder findocList = new StringBuilder();
        for (int i = 0; i < selectedFindocs.size(); i++) {
            findocList.append(selectedFindocs.get(i).get(0)).append(",");
        }
        if (!findocList.toString().equals("")) {
            Activity host = activity;
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Drop the trailing comma
            StringBuilder content = new StringBuilder(findocList.substring(0, findocList.length() - 1));
            // After sending, the list is reloaded; fiscalize (one unsent document chosen for picking) then opens it.
            SyncInterface endpointRequestCallback = new SyncInterface() {
                @Override
                public void onAsyncCancel(SyncResult result) {
                    host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    hostActivity.showMessage("Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
                }

                @Override
                public void onAsyncSuccess(SyncResult result) {
                    host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    hostActivity.reloadPages();
                    if (fiscalize) {
                        openForPicking(content.toString());
                    }
                }
            };
            // The server entity follows action: 2000 gives addorder, 2001 addreceipt, 2002
            // addsoaction, and anything else addanswers.
            String entity = action == 2000 ? "addorder" : action == 2001 ? "addreceipt" : action == 2002 ? "addsoaction" : "addanswers";
            // The whole comma-joined id list goes as one task parameter.
            new SyncTask(host, entity, false, false, true, endpointRequestCallback, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content.toString());
        }
    }
}
