package app.orders.ui;

import android.view.View;

import com.erp.orders.activities.ActivityWms;
import com.erp.orders.entity.WmsLine;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Click listener for WMS line screens; {@code kind} selects the action.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * Applies the chosen lines to a WMS line.
     */
    public final int kind;

    public ActionClickListener(Object primary, Object secondary, Object tertiary, Object quaternary, int kind) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;

        this.kind = kind;
    }


    @Override
    public final void onClick(View v) {
        switch (kind) {
            default -> {
//                Stores the chosen lines and refreshes the list.
                ActivityWms activity = (ActivityWms) primary;
                WmsLine line = (WmsLine) secondary;
                ArrayList mtrlines = (ArrayList) tertiary;
                AlertDialog alertDialog = (AlertDialog) quaternary;
                // The whole list is refreshed before the dialog is dismissed.
                line.setMtrlines(mtrlines);
                activity.lineAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }
        }

    }
}
