/*
 * Looks up every view of the line edit dialog once, in the constructor, and keeps them as final
 * fields, so callers read them directly instead of searching the dialog again. The packaging rows
 * each have a container, an input, a remaining or unit label and an icon, while the two plain
 * quantity inputs stand on their own.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.R;

/**
 * Views of the line edit dialog (wms_line_edit_dialog): the packaging section (pieces, cases, master
 * cases and weight, with what remains of each) and the plain quantity fields.
 */
public final class LineEditViews {
    /**
     * The container of each row, kept apart from the input inside it, so a whole row can be shown
     * or hidden at once.
     */
    public final View unitLayout;
    public final View caseLayout;
    public final View masterCaseLayout;
    public final View weightLayout;
    public final View qtyLayout;
    public final View qty2Layout;
    public final View qtyHeaderLayout;
    public final EditText unitQtyInput;
    public final EditText caseQtyInput;
    public final EditText masterCaseQtyInput;
    public final EditText weightQtyInput;
    public final TextView unitRemainingText;
    public final TextView caseRemainingText;
    public final TextView masterCaseRemainingText;
    public final TextView weightUnitText;
    public final ImageView unitIcon;
    public final ImageView caseIcon;
    public final ImageView masterCaseIcon;
    public final EditText qtyInput;
    public final EditText weightInput;

    /**
     * Build this only after the dialog has been created or shown, since AlertDialog.findViewById
     * finds nothing before its content is installed and every field would be null. An id the
     * layout lacks also leaves its field null, with no error here.
     */
    public LineEditViews(AlertDialog dialog) {
        unitLayout = dialog.findViewById(R.id.wmsLineUnitLayout);
        caseLayout = dialog.findViewById(R.id.wmsLineCaseLayout);
        masterCaseLayout = dialog.findViewById(R.id.wmsLineMasterCaseLayout);
        weightLayout = dialog.findViewById(R.id.wmsLineWeightLayout);
        qtyLayout = dialog.findViewById(R.id.wmsLineQtyLayout);
        qty2Layout = dialog.findViewById(R.id.wmsLineQty2Layout);
        qtyHeaderLayout = dialog.findViewById(R.id.wmsLineQtyHeaderLayout);
        unitQtyInput = dialog.findViewById(R.id.wmsLineUnitQtyInput);
        caseQtyInput = dialog.findViewById(R.id.wmsLineCaseQtyInput);
        masterCaseQtyInput = dialog.findViewById(R.id.wmsLineMasterCaseQtyInput);
        weightQtyInput = dialog.findViewById(R.id.wmsLineWeightQtyInput);
        unitRemainingText = dialog.findViewById(R.id.wmsLineUnitRemainingText);
        caseRemainingText = dialog.findViewById(R.id.wmsLineCaseRemainingText);
        masterCaseRemainingText = dialog.findViewById(R.id.wmsLineMasterCaseRemainingText);
        weightUnitText = dialog.findViewById(R.id.wmsLineWeightUnitText);
        unitIcon = dialog.findViewById(R.id.wmsLineUnitIcon);
        caseIcon = dialog.findViewById(R.id.wmsLineCaseIcon);
        masterCaseIcon = dialog.findViewById(R.id.wmsLineMasterCaseIcon);
        // These two plain fields are found by the ids etQty1 and etWeightQty rather than the
        // wmsLine ids used for the packaging rows.
        qtyInput = dialog.findViewById(R.id.etQty1);
        weightInput = dialog.findViewById(R.id.etWeightQty);
    }
}
