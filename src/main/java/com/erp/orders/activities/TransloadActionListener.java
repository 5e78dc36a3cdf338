/*
 * Handles every button on the transload screen, choosing a branch in onClick by the action code
 * fixed at construction. All branches read and change the activity's shared transload object and
 * its input fields. The branches cover SSCC lookup, place selection, a filter search dialog,
 * clearing, submission and loading a source place's balance. Submission runs its checks in
 * sequence and stops at the first failure with a toast. It then resolves the source and
 * destination places from their typed codes and either submits at once or asks for confirmation.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.MtrplaceToRow;
import com.erp.orders.entity.Transload;
import com.erp.orders.interfaces.IAsyncTaskCompleteListener;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.TransloadType;
import com.erp.orders.model.mapper.GetSsccMtrplace;
import com.erp.orders.network.SyncTask;

import java.util.ArrayList;

import database.OrdersDatabase;
import com.erp.orders.misc.MyFormatter;
import app.orders.ui.ClickHandler;
import app.backpress.RowClickListener;
import app.db.NumberParser;
import app.db.WmsQueries;

// Click handler for the transload screen; action selects which button was pressed.
public final class TransloadActionListener implements View.OnClickListener {

    /**
     * Screen whose fields and transload object each branch reads and mutates.
     */
    public final ActivityWmsTransload activity;
    /**
     * Branch selector: 0 SSCC lookup, 1 place selection, 2 search dialog, 3 clear, 4 submit; any
     * other value loads the source place balance.
     */
    public final int action;

    public TransloadActionListener(ActivityWmsTransload activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:// sscc lookup
                // Cleared whether or not the lookup proceeds, so an empty SSCC input still leaves
                // no source place on screen.
                activity.getSourceField().setText("");
                if (TextUtils.isEmpty(activity.ssccBinding.ssccInput.getText().toString())) {
                    DialogUtils.showToast(1, activity, "Δεν έχετε συμπληρώσει SSCC");
                } else {
                    final String sscc = activity.ssccBinding.ssccInput.getText().toString();
                    // The text is passed untrimmed, so input made only of spaces passes the
                    // isEmpty check above.
                    activity.lookupSscc(sscc);

                }
                break;

            case 1:// place select
                // Either a material id of at least 1 or a non-empty SSCC is enough to continue.
                if (activity.transload.getMtrl().getMtrl() < 1 && TextUtils.isEmpty(activity.transload.getSscc())) {
                    DialogUtils.showToast(1, activity, "Δεν έχετε επιλέξει είδος για μεταφορά.");
                } else {
                    // Both paths below hand this handler, built with mode 1, the list the user
                    // picks from.
                    final TransloadViewHandler viewHandler = new TransloadViewHandler(activity, 1);
                    // Non-SSCC transloads list the places for the material and its lot through the
                    // shared helper. SSCC transloads list every row of the place table with no
                    // filter.
                    if (activity.transloadType != TransloadType.SSCC_TRANSLOAD) {
                        // proceed with loading stock places
                        WmsGeneralFunctions.loadMtrPlaces(activity, viewHandler, activity.transload.getMtrl().getMtrl(), activity.transload.getMtrl().getMtrlot(), activity.binding);

                    } else {
                        ArrayList items = new ArrayList<>();
                        ArrayList<Mtrplace> mtrplaces = new ArrayList<>();
                        // No where clause, so every stored place becomes a candidate.
                        Cursor cur = OrdersDatabase.getInstance().awaitInstance().rawQuery("select * from ccccbmtrplace ");
                        if (cur != null) {
                            // On an empty result moveToFirst leaves the cursor after the last row,
                            // so the loop adds nothing and the error below is shown.
                            cur.moveToFirst();
                            while (!cur.isAfterLast()) {
                                Mtrplace mp = new Mtrplace();
                                mp.setCcccbmtrplace(cur.getInt(cur.getColumnIndex("ccccbmtrplace")));
                                mp.setCode(cur.getString(cur.getColumnIndex("code")));
                                mp.setMtrl(cur.getString(cur.getColumnIndex("mtrl")));
                                mp.setMirror(cur.getInt(cur.getColumnIndex("mirror")));
                                mtrplaces.add(mp);
                                cur.moveToNext();
                            }
                            cur.close();
                        }
                        // The cursor is closed before the database, after all rows have been
                        // copied into Mtrplace objects.
                        OrdersDatabase.getInstance().close();
                        if (mtrplaces.isEmpty()) {
                            viewHandler.showError("Δεν βρέθηκαν διαθέσιμες θέσεις μεταφοράς SSCC.");
                        } else {
                            for (Mtrplace mp : mtrplaces) {
                                // Only the place id and code reach the rows; the mtrl and mirror
                                // values read above are not passed on.
                                MtrplaceToRow row = new MtrplaceToRow();
                                row.setCcccbmtrplace(mp.getCcccbmtrplace());
                                row.setMtrplaceCode(mp.getCode());
                                items.add(row);
                            }
                            WmsGeneralFunctions.showSearchDialog(activity, viewHandler, items, true, null);
                        }
                    }
                }
                break;

            case 2:// search filters dialog
                // The search and scan handlers below both receive this same material object.
                final Mtrl mtrl = (activity.transload.getMtrl());
                View searchLayout = View.inflate(activity, R.layout.dialog_search_select_filters, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(searchLayout);
                builder.setCancelable(false);
                final AlertDialog dialog2 = builder.create();
                // Shown before the findViewById calls because the dialog's content views exist
                // only once the dialog is shown; earlier lookups would return null.
                dialog2.show();
                final EditText code = dialog2.findViewById(R.id.edt_cshi_code);
                final EditText clot = dialog2.findViewById(R.id.edt_cshi_lot);
                final Button searchButt = dialog2.findViewById(R.id.btn_cscs_search);
                final Button cancelButt = dialog2.findViewById(R.id.btn_cdsf_cancel);
                final TextView scanButton = dialog2.findViewById(R.id.btn_cdsf_scan);

                // One focus listener instance serves both text fields.
                final View.OnFocusChangeListener focusListener = new FocusSoftInputListener(dialog2, 0);
                code.setOnFocusChangeListener(focusListener);
                code.setOnKeyListener(new EnterKeyListener3());
                // Phone input type brings up a numeric-style keypad for the lot field.
                clot.setRawInputType(InputType.TYPE_CLASS_PHONE);
                clot.setOnFocusChangeListener(focusListener);
                // Selecting all on focus lets a new lot replace the old text when typed.
                clot.setSelectAllOnFocus(true);

                searchButt.setOnClickListener(new RowClickListener(activity, code, clot, mtrl, dialog2));
                cancelButt.setOnClickListener(new DialogDismissClickListener(dialog2, 1));
                scanButton
                        .setOnClickListener(new ClickHandler(activity, code, mtrl, 4));
                break;

            case 3:// button clear transload
                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                // Clearing happens only in the positive handler, built with mode 1; the negative
                // button does nothing.
                adb.setMessage("Είστε σίγουροι ότι θέλετε να ακυρώσετε την ανατροφοδοσία;");
                adb.setCancelable(false);
                adb.setPositiveButton(R.string.yes, new TransloadDialogClickListener(activity, 1));
                adb.setNegativeButton(R.string.no, null);
                adb.show();
                break;
            case 4: // button submit transload
                // SSCC transloads skip quantity, unit and source checks; for them only the SSCC
                // input must be filled.
                if (activity.transloadType != TransloadType.SSCC_TRANSLOAD) {
                    String qty;
                    if (activity.hasCaseQuantities()) {
                        // Weighed materials (ccccbWeighed above 0) take the weight field as the
                        // quantity; the rest sum the packaging fields below.
                        if (activity.transload.getMtrl().getCcccbWeighed() > 0) {
                            qty = activity.getWeightField().getText().toString();
                        } else {
                            // Each field counts the packaging updateCaseFields enables it with:
                            // getCaseField the units, getUnitField the cases, getMasterCaseField
                            // the master cases. Example: ccccbCase 12 and ccccbMasterCase 48 with
                            // 2 cases, 1 master case and 5 units give "77.0".
                            final double unitsFromCase = activity.transload.getMtrl().getCcccbCase() * NumberParser.parse(activity.getUnitField().getText().toString());
                            final double unitsFromMasterCase = activity.transload.getMtrl().getCcccbMasterCase() * NumberParser.parse(activity.getMasterCaseField().getText().toString());
                            final double units = NumberParser.parse(activity.getCaseField().getText().toString());
                            final double totalUnits = units + unitsFromCase + unitsFromMasterCase;
                            qty = String.valueOf(totalUnits);
                        }
                    } else {
                        // Without case quantities the quantity field text is used as typed.
                        qty = activity.getQuantityField().getText().toString();
                    }

                    // Rejects empty or zero quantities. The computed sum from String.valueOf is
                    // never empty text, so for it only the zero test matters.
                    if (TextUtils.isEmpty(qty) || NumberParser.parse(qty) == 0) {
                        DialogUtils.showToast(1, activity, "Δεν έχετε συμπληρώσει ποσότητα μεταφοράς.");
                        return;
                    }
                    if (!WmsGeneralFunctions.hasUnits(activity.transload.getMtrl())) {
                        DialogUtils.showToast(1, activity, "Παρουσιάστηκε κάποιο πρόβλημα με το είδος.");
                        return;
                    }
                    if (TextUtils.isEmpty(activity.getSourceField().getText().toString())) {
                        DialogUtils.showToast(1, activity, "Δεν έχετε συμπληρώσει αρχική θέση αποθήκευσης.");
                        return;
                    }
                    final String checkedQ;
                    // With a first unit id above 0 the quantity is rounded half-up to that unit's
                    // qdecimals places; otherwise the stored quantity becomes 0.
                    if (activity.transload.getMtrl().getMtrunit1().getMtrunit() > 0) {
                        SettingsManager settings = new SettingsManager();
                        settings.getDecimal();
                        settings.getMtrmd();
                        checkedQ = new MyFormatter().round(qty, activity.transload.getMtrl().getMtrunit1().getQdecimals(), MyFormatter.HALF_UP);
                    } else {
                        checkedQ = "0";
                    }
                    // The stored quantity is what the balance check below compares against.
                    activity.transload.setQty(Double.parseDouble(checkedQ));

                } else { // no quantity
                    if (TextUtils.isEmpty((activity.ssccBinding.ssccInput).getText().toString())) {
                        DialogUtils.showToast(1, activity, "Δεν έχετε συμπληρώσει SSCC");
                        return;
                    }
                }

                // A destination is required for both transload types.
                if (TextUtils.isEmpty(activity.getDestinationField().getText().toString())) {
                    DialogUtils.showToast(1, activity, "Δεν έχετε συμπληρώσει θέση προορισμού αποθήκευσης.");
                    return;
                }
                // Both places are reloaded from the current field text on every submit, passing -1
                // as the first argument, so the transload follows the typed codes.
                activity.transload.setSource(WmsQueries.loadPlace(-1, activity.getSourceField().getText().toString()));
                activity.transload.setDestination(WmsQueries.loadPlace(-1, activity.getDestinationField().getText().toString()));

                final Transload trans = activity.transload;
                if (trans.getMtrl().getMtrl() == 0 && TextUtils.isEmpty(trans.getSscc())) {
                    DialogUtils.showToast(1, activity, activity.transloadType == TransloadType.SSCC_TRANSLOAD ? "Δεν έχετε επιλέξει SSCC για μεταφορά" : "Δεν έχετε επιλέξει είδος για μεταφορά");
                    return;

                } else if (trans.getDestination().getCcccbmtrplace() == 0) {// check if destination exists
                    DialogUtils.showToast(1, activity, "Δεν βρέθηκε η θέση προορισμού αποθήκευσης.");
                    // The field is cleared so the user has to enter a destination again.
                    activity.getDestinationField().setText("");
                    return;
                }

                // Compares place ids. Only SSCC transloads clear the destination here; for others
                // both fields keep their text.
                if (trans.getSource().getCcccbmtrplace() == trans.getDestination().getCcccbmtrplace()) {
                    DialogUtils.showToast(1, activity, "Η αρχική θέση δε μπορεί να συμπίπτει με την θέση προορισμού.");
                    if (activity.transloadType == TransloadType.SSCC_TRANSLOAD) {
                        activity.getDestinationField().setText("");
                    }
                    return;
                }

                if (activity.transloadType != TransloadType.SSCC_TRANSLOAD) {

                    // Source existence is checked only for non-SSCC transloads; with SSCC a source
                    // id of 0 reaches submission.
                    if (trans.getSource().getCcccbmtrplace() == 0) {
                        DialogUtils.showToast(1, activity, "Δεν βρέθηκε η αρχική θέση αποθήκευσης.");
                        return;
                    }
                    // The balance left comes from the earlier source balance fetch. Example:
                    // quantity 10 against balance 8 is rejected, while quantity 8 passes.
                    if (trans.getQty() > trans.getMtrplaceBalanceLeft().getBalance()) {
                        DialogUtils.showToast(1, activity, "Η ποσότητα μεταφοράς υπερβαίνει το διαθέσιμο απόθεμα.");
                        return;
                    }
                    // The material must fit both the source and the destination place, checked in
                    // that order.
                    if (WmsGeneralFunctions.isNotInPlace(trans.getMtrl().getMtrl(), trans.getSource())) {
                        DialogUtils.showToast(1, activity, "Η αρχική Θέση αποθήκευσης δεν ταιριάζει με το συγκεκριμένο είδος.");
                        return;
                    }
                    if (WmsGeneralFunctions.isNotInPlace(trans.getMtrl().getMtrl(), trans.getDestination())) {
                        DialogUtils.showToast(1, activity, "Η Θέση αποθήκευσης προορισμού δεν ταιριάζει με το συγκεκριμένο είδος.");
                        return;
                    }

                }

                // Every type other than TRANSLOAD submits at once; only TRANSLOAD asks first, and
                // its yes handler uses mode 0.
                if (activity.transloadType != TransloadType.TRANSLOAD) {
                    activity.submitTransload(activity.transload);

                } else {
                    // do we want to submit transload?
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                    builder2.setMessage("Θέλετε να γίνει αποστολή της ανατροφοδοσίας;");
                    builder2.setCancelable(false);
                    builder2.setPositiveButton(R.string.yes, new TransloadDialogClickListener(
                            activity,
                            0));
                    builder2.setNegativeButton(R.string.no, null);
                    builder2.show();
                }
                break;
            default:
                // Reached for any action outside 0 to 4.
                if (TextUtils.isEmpty(activity.getSourceField().getText().toString())) {
                    DialogUtils.showToast(1, activity, "Δεν έχετε συμπληρώσει αρχική θέση.");
                } else {
                    // The source is resolved by code; an id below 1 means no place was found.
                    activity.transload.setSource(WmsQueries.loadPlace(-1, activity.getSourceField().getText().toString()));
                    if (activity.transload.getSource().getCcccbmtrplace() < 1) {
                        // check if source exists
                        DialogUtils.showToast(1, activity, "Δεν βρέθηκε η θέση αποθήκευσης.");
                    } else {
                        // The weight is reset to 0 before the balance of the newly chosen source
                        // is fetched, with null as the second argument.
                        activity.transload.setWeight(0);
                        activity.fetchPlaceBalance(activity.transload.getSource(), null);
                    }
                }
                break;
        }
    }

}
