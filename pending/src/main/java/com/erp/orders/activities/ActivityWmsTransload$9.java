package com.erp.orders.activities;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.GetMtrPlaceBalance;

import java.util.List;
import java.util.Objects;

import app.orders.ui.MtrplaceAdapter;
import handlers.BroadcastMessage;
import listeners.DialogItemClickListener;
import sync.SyncCallback;

/**
 * Result of fetchPlaceBalance. One row is taken at once, and several rows open a list for the user
 * to choose from.
 */
class ActivityWmsTransload$9 implements SyncCallback {
    final ActivityWmsTransload activity;
    final GetMtrPlaceBalance balance;

    public ActivityWmsTransload$9(ActivityWmsTransload activity, GetMtrPlaceBalance balance) {
        this.activity = activity;
        this.balance = balance;
    }

    @Override
    public void onAsyncSuccess(final SyncResult result) {
        // With no stock at the place the transload is left unchanged.
        if (balance.getMtrplaceBalanceRows().isEmpty()) {
            ActivityWmsTransload.showMessage(activity, "Δεν βρέθηκαν αποθέματα");
            return;
        }

        final List<MtrplaceBalanceRow> balanceRows = balance.getMtrplaceBalanceRows();

        // A single row is taken directly, otherwise the user chooses from a list.
        if (balanceRows.size() == 1) {
            // An item without units is refused before anything is copied into the transload.
            if (!WmsGeneralFunctions.hasUnits(balanceRows.get(0).getMtrlObj())) {
                DialogUtils.showToast(1, activity, "Παρουσιάστηκε κάποιο πρόβλημα με το είδος.");
                return;
            }
            // The item id, code, name and lot from the balance row are written over the row's item
            // object after it is set, so those values come from the row itself.
            activity.transload.setMtrplaceBalanceLeft(balanceRows.get(0));
            activity.transload.setMtrl(balanceRows.get(0).getMtrlObj());
            activity.transload.getMtrl().setMtrl(balanceRows.get(0).getMtrl());
            activity.transload.getMtrl().setCode(balanceRows.get(0).getMtrlCode());
            activity.transload.getMtrl().setName(balanceRows.get(0).getMtrlName());
            activity.transload.getMtrl().setMtrlot(balanceRows.get(0).getMtrlot());
            activity.transload.getMtrl().setMtrlotCode(balanceRows.get(0).getMtrlotCode());
            activity.transload.setMtrlot(balanceRows.get(0).getMtrlotObj());
            // Bind selected transload.
            activity.bindTransload(activity.transload);

            activity.focusNextField();
            return;
        }

        // Create dialog view.
        View dialogView = View.inflate(activity, R.layout.mtrplace_list_dialog, null);

        F1.a_2 builder = new F1.a_2(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        f.g params = (f.g) builder.e;
        params.t = dialogView;
        params.m = false;

        f.j_2 dialog = builder.b();

        dialog.show();

        // The window's current attributes are copied, so only the width and height change: full
        // width, height to content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(Gravity.CENTER);

        activity.showSoftKeyboard();

        // Set dialog title.
        ((TextView) dialog.findViewById(R.id.title)).setText("Διαθέσιμα είδη θέσης");

        // Setup list view for mtrplaces.
        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.list);
        recycler.setLayoutManager(new GridLayoutManager(activity, 1));
        recycler.addItemDecoration(new ListDividerDecoration(activity));
        // Setup mtr adapter.
        MtrplaceAdapter adapter = new MtrplaceAdapter(1);
        recycler.setAdapter(adapter);

        // Do a soft copy of the items.
        adapter.items = balanceRows;
        adapter.allItems = balanceRows;
        adapter.notifyDataSetChanged();
        // Picking a row from the list is handled by this listener, which gets the dialog so it can
        // close it.
        adapter.itemClickListener = new DialogItemClickListener(17, activity, dialog, false);

        // Setup dialog dismiss button.
        ((Button) dialog.findViewById(R.id.mtrplace_dismiss)).setOnClickListener(new DialogDismissClickListener(dialog, 2));

        BroadcastMessage scanHandler = new BroadcastMessage(activity, balanceRows, adapter, 8);

        final EditText editText = (EditText) dialog.findViewById(R.id.mtrplace_search);

        // A scanned barcode typed into the search box is passed to scanHandler, which works on the
        // same rows and adapter.
        editText.setOnKeyListener(new BarcodeScanKeyListener(activity, editText, scanHandler));

        editText.requestFocus();

        // Setup SearchView.
        SearchView searchView = (SearchView) dialog.findViewById(R.id.searchView);
        // Search text is typed in capitals.
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        searchView.setOnQueryTextListener(new TransloadViewHandler(adapter, 2));
    }

    @Override
    public void onAsyncCancel(final SyncResult result) {
        // Method is executed when a task is cancelled due to some exception.
        ActivityWmsTransload.showMessage(activity, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
    }
}
