/*
 * Looks up the controls of a dialog form by resource id once and keeps them in final fields, so
 * callers do not repeat findViewById. A control the dialog's layout lacks is stored as null.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.orders.R;

public final class FindocFormViews {

    /**
     * Row order follows the ids first, secondary, third, payment, date, vehicle and time. The
     * ordinal in a field name is the position in that order, not part of the id.
     */
    public final RelativeLayout rowFirst;
    public final RelativeLayout rowSecond;
    public final RelativeLayout rowThird;
    public final RelativeLayout rowFourth;
    public final RelativeLayout rowFifth;
    public final RelativeLayout rowSixth;
    public final RelativeLayout rowSeventh;
    /**
     * There are six edit fields for seven rows, and the time row has none here. editFirst maps to
     * first_fpa.
     */
    public final EditText editFirst;
    public final EditText editSecond;
    public final EditText editThird;
    public final EditText editFourth;
    public final EditText editFifth;
    public final EditText editSixth;
    /**
     * labelFirst is header_primary_lbl, and the other labels are the value views of the secondary,
     * third and payment rows.
     */
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    /**
     * iconFirst is source_edit, and the other two are the edit buttons of the secondary and third
     * rows.
     */
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;

    /**
     * An AlertDialog installs its content only once it is created or shown, so building this
     * earlier leaves the fields null.
     */
    public FindocFormViews(AlertDialog dialog) {
        rowFirst = (RelativeLayout) dialog.findViewById(R.id.first_sel);
        rowSecond = (RelativeLayout) dialog.findViewById(R.id.secondary_sel);
        rowThird = (RelativeLayout) dialog.findViewById(R.id.third_sel);
        rowFourth = (RelativeLayout) dialog.findViewById(R.id.payment_sel);
        rowFifth = (RelativeLayout) dialog.findViewById(R.id.date_sel);
        rowSixth = (RelativeLayout) dialog.findViewById(R.id.vehicle_sel);
        rowSeventh = (RelativeLayout) dialog.findViewById(R.id.time_sel);
        editFirst = (EditText) dialog.findViewById(R.id.first_fpa);
        editSecond = (EditText) dialog.findViewById(R.id.secondary_edit);
        editThird = (EditText) dialog.findViewById(R.id.third_edit);
        editFourth = (EditText) dialog.findViewById(R.id.payment_edit);
        editFifth = (EditText) dialog.findViewById(R.id.date_edit);
        editSixth = (EditText) dialog.findViewById(R.id.vehicle_edit);
        labelFirst = (TextView) dialog.findViewById(R.id.header_primary_lbl);
        labelSecond = (TextView) dialog.findViewById(R.id.secondary_value);
        labelThird = (TextView) dialog.findViewById(R.id.third_value);
        labelFourth = (TextView) dialog.findViewById(R.id.payment_value);
        iconFirst = (ImageView) dialog.findViewById(R.id.source_edit);
        iconSecond = (ImageView) dialog.findViewById(R.id.secondary_edit_btn);
        iconThird = (ImageView) dialog.findViewById(R.id.third_edit_btn);
    }
}
