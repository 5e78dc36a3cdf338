/*
 * Every action works on the ActivityWms passed in, and several leave state on it that other
 * handlers read. Stepping sets skipPending. The scan dialog sets editPending, stores its adapter
 * as scanHandler, and hands dismissal to WmsDismissListener. Picks made in search and in the scan
 * dialog both go to a WmsScanCallback.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backpress.EditorActionHandler;
import app.orders.ui.MtrlSelectionListener;
import app.orders.ui.MenuListAdapter;
import app.orders.ui.OrderClickListener;
import com.erp.orders.adapters.WmsTotalBarcodeAdapter;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.CameraConfigTask;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.misc.SocketWriteThread;
import com.erp.orders.network.SyncTask;
import database.OrdersDatabase;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Click actions of ActivityWms, chosen by mode: 0 syncs, 1 and 2 step to the next or
 * previous line, 3 opens search, 4 deletes and finishes, and any other value opens the barcode
 * scan dialog.
 */
public final class WmsDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityWms activity;

    public WmsDialogClickListener(ActivityWms activityWms, int i) {
        this.mode = i;
        this.activity = activityWms;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActivityWms activityWms0 = this.activity;
                WmsSyncCallback mtrlSyncCallback = new WmsSyncCallback(activityWms0);
                // Starts a "mtrl" sync on the shared thread-pool executor, and WmsSyncCallback
                // receives its outcome on the activity.
                new SyncTask(activityWms0, "mtrl", false, false, true, mtrlSyncCallback, null)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                return;
            case 1:
                int currentLinePosition = this.activity.getCurrentLinePosition();
                ActivityWms activityWms = this.activity;
                // skipPending is already true when scrollToLine runs, and the step is one line
                // from the current position: 3 goes to 4 here, and 3 goes to 2 in mode 2.
                activityWms.skipPending = true;
                activityWms.scrollToLine(currentLinePosition + 1);
                return;
            case 2:
                int currentLinePosition2 = this.activity.getCurrentLinePosition();
                ActivityWms activityWms2 = this.activity;
                activityWms2.skipPending = true;
                activityWms2.scrollToLine(currentLinePosition2 - 1);
                return;
            case 3:
                View view1 = View.inflate(this.activity, R.layout.wms_search_mtrl_dialog, null);
                // The search dialog uses a full-screen theme, and the list starts empty until the
                // user types.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                alertDialogBuilder.setView(view1);
                alertDialogBuilder.setCancelable(true);
                AlertDialog create = alertDialogBuilder.create();
                create.show();
                SettingsManager settingsManager = new SettingsManager();
                MenuListAdapter menuListAdapter = new MenuListAdapter(settingsManager.isWmsShowLineMtrlCode());
                // Picking a material closes the search and passes it to a new WmsScanCallback, the
                // same handler the scan dialog uses.
                menuListAdapter.checkedItem = (MtrlSelectionListener) mtrl -> {
                    create.dismiss();
                    new WmsScanCallback(this.activity).onMtrlSelected(mtrl);
                };
                ListDividerDecoration listDividerDecoration = new ListDividerDecoration(this.activity);
                RecyclerView recyclerView = (RecyclerView) create.findViewById(R.id.recyclerView);
                recyclerView.addItemDecoration(listDividerDecoration);
                recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                recyclerView.setAdapter(menuListAdapter);
                menuListAdapter.setItems(new ArrayList());
                EditText editText = (EditText) create.findViewById(R.id.et_01dc);
                Button button = (Button) create.findViewById(R.id.bt_0085);
                // The setting chooses between searching only when Enter is pressed and searching
                // as the text changes.
                if (settingsManager.isSearchItemsWithEnter()) {
                    editText.setOnEditorActionListener(new SearchEditorActionListener(this.activity, menuListAdapter));
                } else {
                    editText.addTextChangedListener(new EditorActionHandler(this.activity, editText, recyclerView, menuListAdapter, button));
                }
                editText.requestFocus();
                // The dialog's button is handled by FindocClickListener mode 1 with the search
                // field.
                button.setOnClickListener(new FindocClickListener(editText, 1));
                return;
            case 4:
                // Deletes the current document's rows from wmsFindoc by its UID, closes the shared
                // database, and then reports RESULT_OK before finishing.
                OrdersDatabase.getInstance().awaitInstance().deleteRows("wmsFindoc", "uid = '" + this.activity.controller.getCrm().getWmsFindoc().getUID() + "'");
                OrdersDatabase.getInstance().close();
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            default:
                View view2 = View.inflate(this.activity, R.layout.wms_scan_dialog, null);
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this.activity);
                alertDialogBuilder2.setView(view2);
                alertDialogBuilder2.setCancelable(false);
                AlertDialog create2 = alertDialogBuilder2.create();
                create2.show();
                // With the camera enabled, the symbol command is sent over a socket on its own
                // thread, so the click does not block the UI thread.
                if (this.activity.cameraEnabled) {
                    CameraConfigTask cameraConfigTask = this.activity.symbolConfigTask;
                    String symbolsCommand = cameraConfigTask.buildSymbolsCommand();
                    new SocketWriteThread(cameraConfigTask, "totalBarcode open", symbolsCommand).start();
                }
                ActivityWms activityWms3 = this.activity;
                // editPending stays set while the scan dialog is open. Closing it is handled by
                // WmsDismissListener mode 0.
                activityWms3.editPending = true;
                create2.setOnDismissListener(new WmsDismissListener(activityWms3, 0));
                RecyclerView recyclerView2 = (RecyclerView) create2.findViewById(R.id.rv_0438);
                recyclerView2.setLayoutManager(new GridLayoutManager(this.activity, 1));
                recyclerView2.addItemDecoration(new ListDividerDecoration(this.activity));
                WmsTotalBarcodeAdapter searchFieldAdapter = new WmsTotalBarcodeAdapter(this.activity);
                // The adapter is stored as the activity's scanHandler, and the row callbacks below
                // are attached to that same instance.
                this.activity.scanHandler = searchFieldAdapter;
                recyclerView2.setAdapter(searchFieldAdapter);
                // Key events typed into this field are read by BarcodeKeyListener. It gets focus
                // so that input lands there at once.
                EditText editText2 = (EditText) create2.findViewById(R.id.etOnlyForKeyboard);
                editText2.setOnKeyListener(new BarcodeKeyListener(this.activity, editText2));
                editText2.requestFocus();
                ((Button) create2.findViewById(R.id.bt_00d2)).setOnClickListener(new SubmitClickListener(this.activity, 1));
                ((Button) create2.findViewById(R.id.noButton)).setOnClickListener(new OrderClickListener(this.activity, 7, create2));
                WmsScanCallback wmsScanCallback = new WmsScanCallback(this.activity);
                ((TextView) create2.findViewById(R.id.tv_059d)).setOnLongClickListener(new WmsLongClickListener(this.activity, wmsScanCallback));
                TextView textView = (TextView) create2.findViewById(R.id.tv_05ec);
                // The barcode count label starts at 0 and is rewritten by onDatasetChanged with
                // the adapter's current row count.
                textView.setText("Σύνολο barcode: 0");
                this.activity.scanHandler.setOnTotalBarcodeRowClick(new WmsTotalBarcodeAdapter.OnTotalBarcodeRowClick() {
                    @Override
                    public void onLongClick(int position, String barcode) {
                        // A long press on a row edits that row's barcode at its position. The
                        // label's long press passes -1 and no barcode instead.
                        activity.showEditCodeDialog(wmsScanCallback, position, barcode);
                    }

                    @Override
                    public void onDatasetChanged(int rowsCount) {
                        textView.setText("Σύνολο barcode: " + rowsCount);
                    }
                });
                return;
        }
    }
}
