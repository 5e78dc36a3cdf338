/*
 * Handles the confirm button of the scan dialog for one WMS line. It reads the entered quantity,
 * weight, lot, serial, BIN, storage place and expiry date, and rejects incomplete or inconsistent
 * input with a toast or a message. Otherwise it builds a new SaleMtrlines through the activity and
 * sets it as the document's current mtrline. That line is then run through checkCurrentMtrlineScan
 * and the ON_SCANLINE_POST script. If both allow it, the line either replaces the matching saved
 * entry in the line adapter, with that line's totals recomputed, or is added as a new entry. The
 * dialog is dismissed at the end unless a check returns early.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.erp.orders.adapters.WmsListRecyclerViewAdapter;
import app.db.WmsQueries;

// Scan confirmation handler
public final class ScanConfirmListener implements View.OnClickListener {

    public final WmsLine line;
    public final List lines;
    public final ActivityWms wms;
    public final SaleMtrlines mtrlines;
    public final EditText lotEdit;
    public final EditText binEdit;
    public final EditText snEdit;
    public final EditText serialEdit;
    public final EditText dateEdit;
    public final AlertDialog dialog;

    public ScanConfirmListener(ActivityWms wms, SaleMtrlines mtrlines, EditText lotEdit, WmsLine line,
                               EditText binEdit, EditText snEdit, EditText serialEdit, List lines,
                               EditText dateEdit, AlertDialog dialog) {
        this.wms = wms;
        this.mtrlines = mtrlines;
        this.lotEdit = lotEdit;
        this.line = line;
        this.binEdit = binEdit;
        this.snEdit = snEdit;
        this.serialEdit = serialEdit;
        this.lines = lines;
        this.dateEdit = dateEdit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        WmsLine lineItem = line;
        SaleMtrlines mtrline = mtrlines;
        boolean isWeighed = mtrline.getMtrl().getCcccbWeighed() == 1;
        ActivityWms wmsActivity = wms;
        // The current mtrline is set before ON_SCANLINE_PRE_POST is evaluated, so that document
        // state is in place while the script runs.
        wmsActivity.controller.getCrm().getWmsFindoc().setCurrentMtrline(mtrline);

        // run the pre-post script; otherwise prefill the lot from the line
        boolean scriptFailed = OrdersHelper.evaluateScriptInThread("ON_SCANLINE_PRE_POST");
        EditText editLot = lotEdit;
        if (scriptFailed) {
            DialogUtils.showToast(1, wmsActivity, "Κάτι πήγε στραβά στην εκτέλεση κώδικα JS. Επικοινωνήστε με την υποστήριξη.");
        } else if (!TextUtils.isEmpty(mtrline.getMtrlotCode()) && TextUtils.isEmpty(editLot.getText().toString())) {
            editLot.setText(mtrline.getMtrlotCode());
        }

        double quantity = 0.0;
        double weightSum = 0.0;
        // read scanned qty and weight
        try {
            // With case quantities, weighed items take the quantity from weightQtyInput and other
            // items from buildSearchText; without case quantities the plain qtyInput is used. A
            // parse failure, such as empty text, leaves quantity at 0.0, which the quantity check
            // below rejects.
            String qtyStr = ActivityWms.hasCaseQuantities(lineItem)
                    ? lineItem.getMtrl().getCcccbWeighed() > 0 ? wmsActivity.lineEditViews.weightQtyInput.getText().toString() : wmsActivity.buildSearchText(lineItem)
                    : wmsActivity.lineEditViews.qtyInput.getText().toString();
            quantity = Double.parseDouble(qtyStr);
        } catch (Exception ignored) {}
        try {
            // weightSum follows the same pattern; when case quantities apply it is also parsed
            // from buildSearchText, so both values can come from the same text.
            String netCosts = ActivityWms.hasCaseQuantities(lineItem) ? wmsActivity.buildSearchText(lineItem) :
                    wmsActivity.lineEditViews.weightInput.getText().toString();
            weightSum = Double.parseDouble(netCosts);
        } catch (Exception ignored) {}
        // choose net quantity source
        double netQty = lineItem.getMtrl().getCcccbWeighed() != 1 ? quantity : weightSum;
        // look up the storage place
        Mtrplace place = new Mtrplace();
        // Without storage places the default Mtrplace stays in use, and the place checks further
        // down are skipped.
        if (wmsActivity.controller.getCrm().isHasMtrplaces()) place = WmsQueries.loadPlace(0, binEdit.getText().toString());
        // validate lot, serial, location quantities
        if (mtrline.getMtrl().isMtrlotuse() && TextUtils.isEmpty(editLot.getText().toString())) {
            DialogUtils.showToast(1, wmsActivity, "Δεν έχουν συμπληρωθεί σωστά τα στοιχεία του είδους.");
            return;
        }
        if (mtrline.getMtrl().isMtrsnuse() && TextUtils.isEmpty(snEdit.getText().toString())) {
            DialogUtils.showToast(1, wmsActivity, "Δεν έχουν συμπληρωθεί σωστά τα στοιχεία του είδους.");
            return;
        }
        if (wmsActivity.controller.getCrm().isHasMtrplaces() && TextUtils.isEmpty(binEdit.getText().toString())) {
            DialogUtils.showToast(1, wmsActivity, "Δεν έχουν συμπληρωθεί σωστά τα στοιχεία του είδους.");
            return;
        }
        if (isWeighed && weightSum == 0.0) {
            DialogUtils.showToast(1, wmsActivity, "Δεν έχουν συμπληρωθεί σωστά τα στοιχεία του είδους.");
            return;
        }
        if (quantity == 0.0) {
            DialogUtils.showToast(1, wmsActivity, "Δεν έχουν συμπληρωθεί σωστά τα στοιχεία του είδους.");
            return;
        }
        // A value rejected by isBlankOrBPrefix is shown back, trimmed, in the message, and focus
        // moves to that field for correction.
        if (!WmsGeneralFunctions.isBlankOrBPrefix(serialEdit)) {
            DialogUtils.showMessage(wmsActivity, "Λάθος ΒΙΝ", String.format("Ένας κωδικός ΒΙΝ πρέπει να ξεκινάει από το γράμμα Β.%n%nΒΙΝ που δόθηκε: %s", serialEdit.getText().toString().trim()));
            serialEdit.requestFocus();
            return;
        }
        // getSavedQty must parse as a number; a non-numeric value throws here, after all the field
        // checks have passed.
        double baseWeight = Double.parseDouble(mtrline.getSavedQty());
        // if exceeding, ask to take remaining qty
        if (wmsActivity.exceedsQty(line, netQty, baseWeight)) {
            double confirmedQty = Double.parseDouble(mtrline.getSavedQty());
            wmsActivity.showExceedDialog(line, netQty, confirmedQty);
            return;
        }

        String serialNumber = snEdit.getText().toString();

        // Duplicate serials are rejected before any document or adapter state is changed.
        if (ActivityWms.isSerialAlreadyScanned(serialNumber, mtrline.getMtrlines(), lines)) {
            DialogUtils.showToast(1, wmsActivity, "Ο σειριακός υπάρχει ήδη.");
            return;
        }
        if (wmsActivity.controller.getCrm().isHasMtrplaces()) {
            // A place id below 1 is treated as not found, so the entered bin code did not resolve
            // to a storage place.
            if (place.getCcccbmtrplace() < 1) {
                DialogUtils.showToast(1, wmsActivity, "Δεν βρέθηκε η θέση αποθήκευσης.");
                return;
            }
            if (WmsGeneralFunctions.isNotInPlace(mtrline.getMtrl().getMtrl(), place)) {
                DialogUtils.showToast(1, wmsActivity, "Η Θέση αποθήκευσης δεν ταιριάζει με το συγκεκριμένο είδος.");
                return;
            }
        }
        // A non-empty date shorter than 8 characters is rejected; for example, "1/2/25" (6
        // characters) fails, while "01/02/25" (8 characters) passes and its year is widened below.
        if (!TextUtils.isEmpty(dateEdit.getText().toString()) && dateEdit.getText().toString().length() < 8) {
            DialogUtils.showToast(1, wmsActivity, "Η ημερομηνία λήξης παρτίδας δεν έχει συμπληρωθεί σωστά.");
            return;
        }
        // assign serial to all lines in same container
        for (WmsLine wm : wmsActivity.controller.getCrm().getWmsFindoc().getWmsLines()) {
            if (wm.getCurrentContainer().equals(lineItem.getCurrentContainer())) {
                wm.setBinSerialNumber(serialEdit.getText().toString().trim());
            }
        }
        // build SaleMtrlines
        SaleMtrlines saleMtrline = wmsActivity.buildSaleMtrline(lineItem.getCurrentContainer(), mtrline.getMtrl(), quantity,
                WmsGeneralFunctions.stripBarcodeSeparators(snEdit.getText().toString()), editLot.getText().toString(), mtrline.getScannedText(), mtrline.getBarcodeMtrlotCode(),
                mtrline.getBarcodeSnCode(), mtrline.getFinalDate(), place, lineItem.getBinSerialNumber(), lineItem.getContainerPlace());
        // Weighed items store the weight as both the unit quantity and the saved quantity. Other
        // items set only the unit quantity, and the saved quantity stays as buildSaleMtrline set
        // it.
        if (lineItem.getMtrl().getCcccbWeighed() == 1) {
            saleMtrline.setUnitQty(String.valueOf(weightSum));
            saleMtrline.setSavedQty(String.valueOf(weightSum));
        } else {
            saleMtrline.setUnitQty(String.valueOf(quantity));
        }
        saleMtrline.setTimeStamp(mtrline.getTimeStamp());
        // adjust year to four digits
        Editable dateVf = dateEdit.getText();
        Objects.requireNonNull(dateVf);
        String dateModded = dateVf.toString();
        // Example: "01/02/25" splits into 01, 02 and 25, and the two-digit year becomes 2025,
        // giving "01/02/2025". A date without two slashes is stored as typed, and an empty date
        // stays empty.
        String[] dateParts = dateModded.split("\\/");
        if (dateParts.length > 2 && dateParts[2].length() < 4) {
            dateParts[2] = "20" + dateParts[2];
            dateModded = dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2];
        }
        saleMtrline.setFinalDate(dateModded);
        // update the current document state
        wmsActivity.controller.getCrm().getWmsFindoc().setCurrentWmsline(lineItem);
        // The id is captured from the original mtrline before the current mtrline is replaced. A
        // value above 0 means the scan edits an already saved line; otherwise the line is new.
        int newLineID = mtrline.getMtrlines();
        int newLineFindoc = lineItem.getFindoc();
        wmsActivity.controller.getCrm().getWmsFindoc().setCurrentMtrline(saleMtrline);
        boolean canUpdate = WmsGeneralFunctions.checkCurrentMtrlineScan();
        // The script is evaluated first, even when canUpdate is false. The adapter changes only
        // when the script returns false and canUpdate is true; in any other case the dialog still
        // closes without touching the list.
        if (!OrdersHelper.evaluateScriptInThread("ON_SCANLINE_POST") && canUpdate) {
            // if we have saved data, update the line inside current adapter's list
            if (newLineID > 0) {
                saleMtrline.setMtrlines(newLineID);
                // find the matching line in the adapter
                WmsListRecyclerViewAdapter adapter = wmsActivity.lineAdapter;
                int lineInListIndex = -1;
                int index = 0;
                for (Object item : adapter.getData()) {
                    WmsLine searchedLine = (WmsLine) item;
                    // A list line matches on material id and, when it has a lot code, on an equal
                    // lot. A list line without a lot matches any lot of the same material.
                    if ((saleMtrline.getMtrl().getMtrl() == searchedLine.getMtrl().getMtrl()) && (TextUtils.isEmpty(searchedLine.getMtrlotCode()) ||
                            (!TextUtils.isEmpty(searchedLine.getMtrlotCode()) && saleMtrline.getMtrlotCode().equals(searchedLine.getMtrlotCode())))) {
                        // found it
                        lineInListIndex = index;
                        break;
                    }
                    index++;
                }
                if (lineInListIndex >= 0) {
                    int lineItemInListIndex = -1;
                    int itemIndex = 0;
                    for (SaleMtrlines searchedMtrline : ((WmsLine) adapter.getData().get(lineInListIndex)).getMtrlines()) {
                        // SaleMtrlines.equals is used to find the saved entry being replaced; if
                        // no entry matches, the adapter is left unchanged.
                        if (saleMtrline.equals(searchedMtrline)) {
                            // found it
                            lineItemInListIndex = itemIndex;
                            break;
                        }
                        itemIndex++;
                    }
                    if (lineItemInListIndex >= 0) {
                        // update adapter
                        BigDecimal savedWeight;
                        double qty = 0.0;
                        ((WmsLine) adapter.getData().get(lineInListIndex)).getMtrlines().set(lineItemInListIndex, saleMtrline);
                        savedWeight = BigDecimal.ZERO;
                        int totalMasterCases = 0, totalCases = 0, totalPieces = 0;
                        // Totals are rebuilt from every entry of the line after the replacement.
                        // Weighed items sum the unit quantities and add each qty to the saved
                        // weight; other items sum qty. Each entry's scan quantity, truncated to
                        // int, is split into master cases, cases and units, and the parts are
                        // added up. The totals are written after each entry, so once the loop ends
                        // they hold the full sums.
                        for (SaleMtrlines mtrlineInner : ((WmsLine) adapter.getData().get(lineInListIndex)).getMtrlines()) {
                            if (saleMtrline.getMtrl().getCcccbWeighed() == 1) {
                                qty += Double.parseDouble(mtrlineInner.getUnitQty());
                                savedWeight = savedWeight.add(new BigDecimal(mtrlineInner.getQty()));
                            } else {
                                qty += Double.parseDouble(mtrlineInner.getQty());
                            }
                            final String scanQty = saleMtrline.getMtrl().getCcccbWeighed() == 1 ? mtrlineInner.getUnitQty() : mtrlineInner.getQty();
                            final HashMap<String, Integer> quantities;
                            quantities = WmsGeneralFunctions.splitQuantityUnits(mtrlineInner.getMtrl().getCcccbMasterCase(),
                                    mtrlineInner.getMtrl().getCcccbCase(), (int) Double.parseDouble(scanQty));
                            // get unboxes to int, so splitQuantityUnits must return all three keys
                            // or this line throws.
                            totalMasterCases += quantities.get("MASTER_CASE");
                            totalCases += quantities.get("CASE");
                            totalPieces += quantities.get("UNIT");
                            ((WmsLine) adapter.getData().get(lineInListIndex)).setAddedQty(qty);
                            ((WmsLine) adapter.getData().get(lineInListIndex)).setAddedWeight(savedWeight);
                            ((WmsLine) adapter.getData().get(lineInListIndex)).setTotalMasterCases(totalMasterCases);
                            ((WmsLine) adapter.getData().get(lineInListIndex)).setTotalCases(totalCases);
                            ((WmsLine) adapter.getData().get(lineInListIndex)).setTotalPieces(totalPieces);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // no saved line yet: add new line in adapter list
                saleMtrline.setTimeStamp(OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss"));
                // New entries get the current time as their time stamp. addItem returns a
                // position, and only a non-negative position scrolls the list to it.
                int pos = wmsActivity.lineAdapter.addItem(saleMtrline, newLineFindoc);
                if (pos >= 0)
                    wmsActivity.scrollToLine(pos);
            }
        }
        // Checking isShowing avoids dismissing a dialog that is already closed.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
