/*
 * Handles the buttons of an inventory dialog by mode. Mode 0 looks up a place by the typed SSCC
 * and passes a found place to a ScanActionConsumer, and any other mode closes the dialog and the
 * activity.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import app.db.WmsQueries;

import com.erp.orders.R;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.misc.DialogUtils;

import java.util.Optional;

public final class WmsInventoryClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityWmsInventory inventory;
    public final AlertDialog dialog;

    public WmsInventoryClickListener(ActivityWmsInventory inventory, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.inventory = inventory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {
            case 0:

                String sscc = inventory.searchInput.getText().toString().trim();

                Optional<Mtrplace> optionalPlace;

                // Input is trimmed first, so text of spaces only counts as empty and gets the
                // empty-input toast.
                if (TextUtils.isEmpty(sscc)) {
                    DialogUtils.showToast(1, inventory.getApplicationContext(), inventory.getString(R.string.search_input_empty));
                    optionalPlace = Optional.empty();
                } else {
                    Mtrplace place = WmsQueries.loadPlace(-1, sscc);
                    // The lookup result is judged by its getCcccbmtrplace value, where anything
                    // below 1 means no place for that SSCC.
                    if (place.getCcccbmtrplace() < 1) {
                        DialogUtils.showToast(1, inventory.getApplicationContext(), inventory.getString(R.string.sscc_not_found));
                        optionalPlace = Optional.empty();
                    } else {
                        optionalPlace = Optional.of(place);
                    }
                }

                // Both error branches leave the Optional empty, so the consumer runs only for a
                // found place.
                optionalPlace.ifPresent(new ScanActionConsumer(inventory, dialog, 0));
                break;

            default:

                // The dialog is dismissed before the activity finishes.
                dialog.dismiss();
                inventory.finish();
                break;
        }
    }
}
