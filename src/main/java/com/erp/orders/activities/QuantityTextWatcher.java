/*
 * Keeps two quantity fields of a stock line in step. Each instance watches one field and, after
 * its text changes, recomputes the other field through WmsGeneralFunctions.applyQuantityInput,
 * then writes that value back rounded half up to that unit's decimals. Both watchers share the
 * one-element busyFlags array. While one watcher is writing into the other field, the second
 * watcher sees a non-zero flag and does nothing, so the two cannot trigger each other without end.
 * Mode 0 fills qty2; any other mode fills qty1.
 */
package com.erp.orders.activities;

import com.erp.orders.misc.MyFormatter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.WmsGeneralFunctions;

// Two-way sync: changing qty1 recalculates qty2 and vice versa
public final class QuantityTextWatcher implements TextWatcher {
    public final int mode;
    public final ActivityWms wms;
    /**
     * Single-element array shared by the paired watchers: 0 means idle, 1 means mode 0 is writing
     * qty2, and 2 means the other mode is writing qty1.
     */
    public final int[] busyFlags;
    public final EditText qty1Edit;
    public final EditText qty2Edit;
    public final SaleMtrlines mtrlines;

    public QuantityTextWatcher(ActivityWms wms, int[] busyFlags, EditText qty1Edit,
                               EditText qty2Edit, SaleMtrlines mtrlines, int mode) {
        this.mode = mode;
        this.wms = wms;
        this.busyFlags = busyFlags;
        this.qty1Edit = qty1Edit;
        this.qty2Edit = qty2Edit;
        this.mtrlines = mtrlines;
    }

    private void beforeChangedFirst(int start, int before, int count, CharSequence s) {}

    private void onChangedFirst(int start, int before, int count, CharSequence s) {}

    private void beforeChangedSecond(int start, int before, int count, CharSequence s) {}

    private void onChangedSecond(int start, int before, int count, CharSequence s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                EditText qty2 = qty2Edit;
                int[] flags = busyFlags;
                try {
                    if (flags[0] == 0) {
                        flags[0] = 1; // locked for user edit on qty2
                        // ensure numeric guard
                        String enteredNumeric = s.toString().replaceAll(",", ".");
                        // After the comma swap, "1,5" becomes "1.5" and passes, while text such as
                        // "" or "1,2,3" throws. The exception lands in the catch and leaves qty2
                        // untouched.
                        Float.parseFloat(enteredNumeric); // validation

                        // flags[0] is 1 at this point, so applyQuantityInput receives 1 as its
                        // input selector; the other branch passes 2.
                        SaleMtrlines updated = WmsGeneralFunctions.applyQuantityInput(
                                mtrlines, flags[0], qty1Edit.getText().toString(), qty2.getText().toString());

                        String formatted = wms.quantityFormatter.round(updated.getQty2(), updated.getMtrl().getMtrunit2().getQdecimals(), MyFormatter.HALF_UP);
                        // setText fires the watcher on qty2, which returns early because flags[0]
                        // is still non-zero.
                        qty2.setText(formatted);
                        flags[0] = 0; // unlock
                    }
                } catch (Exception ignored) {
                    // Resetting in the catch keeps a failed parse or lookup from leaving both
                    // fields locked for good.
                    flags[0] = 0;
                }
                break;
            default:
                EditText qty1 = qty1Edit;
                int[] boolsB = busyFlags;
                try {
                    // ensure numeric guard for the qty1 watcher as well
                    String check = s.toString().replaceAll(",", ".");
                    // Unlike mode 0, this branch validates before looking at the flag, so invalid
                    // text is rejected even while the other watcher holds the lock.
                    Float.parseFloat(check);

                    if (boolsB[0] == 0) {
                        boolsB[0] = 2; // locked for user edit on qty1
                        SaleMtrlines recalc = WmsGeneralFunctions.applyQuantityInput(
                                mtrlines, 2, qty1.getText().toString(), qty2Edit.getText().toString());

                        String formatted = wms.quantityFormatter.round(recalc.getQty(), recalc.getMtrl().getMtrunit1().getQdecimals(), MyFormatter.HALF_UP);
                        qty1.setText(formatted);
                        boolsB[0] = 0;
                    }
                } catch (Exception ignored) {
                    boolsB[0] = 0;
                }
                break;
        }
    }
}
