package app.orders.ui;

import android.view.View;
import android.widget.TextView;

import app.backpress.FinishOnClickListener;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.DialogUtils;

import alert.AlertDialog2;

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
     * Kind 0 asks before deleting a sale line; any other value applies the chosen lines to a WMS
     * line.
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
            case 0 -> {
                WmsLineAdapter adapter = (WmsLineAdapter) primary;
                TextView field = (TextView) secondary;
                WmsRowHolder rowHolder = (WmsRowHolder) tertiary;
                SaleMtrlines mtrlines = (SaleMtrlines) quaternary;
//                The tag marks that the confirmation is already open.
                if (field.getTag() == null) {
                    field.setTag("OPEN");
                    // Asks for confirmation before deleting the line
                    DialogUtils.showConfirmDialog(adapter.activity,
                            "Θέλετε σίγουρα να διαγραφεί η γραμμή;",
                            new DeleteLineListener(adapter, rowHolder, mtrlines, field),
                            new FinishOnClickListener(field, 2)
                    );
                }

            }
            default -> {
//                Stores the chosen lines and refreshes the list.
                ActivityWms activity = (ActivityWms) primary;
                WmsLine line = (WmsLine) secondary;
                ArrayList mtrlines = (ArrayList) tertiary;
                AlertDialog2 alertDialog = (AlertDialog2) quaternary;
                // The whole list is refreshed before the dialog is dismissed.
                line.setMtrlines(mtrlines);
                activity.lineAdapter.notifyDataSetChanged();
                alertDialog.dismiss();
            }
        }

    }
}
