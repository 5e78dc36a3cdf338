package com.erp.orders.activities;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;

import scanner.BarcodeInputListener;

import app.orders.ui.OrderClickListener;
import com.erp.orders.adapters.WmsListRecyclerViewAdapter;
import com.erp.orders.R;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.fragments.BalanceAnalysisFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;
import app.orders.ui.MtrlSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles material selection, search queries and barcode input for {@link ActivityWms}.
 */
public final class WmsScanCallback
        implements MtrlSelectionListener, SearchView.OnQueryTextListener, BarcodeInputListener,
        WmsListRecyclerViewAdapter.OnItemClickListener {

    /**
     * The hosting WMS activity.
     */
    public final ActivityWms activity;

    /**
     * Constructs the callback backed by {@code activity}.
     *
     * @param activity The hosting WMS activity.
     */
    public WmsScanCallback(ActivityWms activity) {
        this.activity = activity;
    }

    // =========================================================================
    // MtrlSelectionListener
    // =========================================================================

    /**
     * Called when the user selects an mtrl.
     *
     * <p>Depending on the lines matching the mtrl:
     * <ul>
     *   <li>0 lines → open a new-line dialog.</li>
     *   <li>1 line  → open the line edit dialog.</li>
     *   <li>N lines → show the lot picker.</li>
     * </ul></p>
     *
     * @param mtrl The selected mtrl item.
     */
    @Override
    public void onMtrlSelected(Mtrl mtrl) {
        // Dismiss the search view immediately after selection (before any dialog opens).
        if (activity.searchMenuItem.isActionViewExpanded()) activity.searchMenuItem.collapseActionView();
        // The size of this list picks one of the three branches below.
        List<WmsLine> mtrlLines = activity.filterLinesByMtrl(mtrl,null);

        if (mtrlLines.size() == 0) {
            // No line holds this mtrl yet, so a new line is started with a freshly constructed
            // BarcodeRule.
            activity.createNewLine(mtrl, new BarcodeRule());
        } else if (mtrlLines.size() == 1) {
            // Build a line from the single matching WMS line and open it for editing.
            SaleMtrlines mtrLine = activity.buildSaleMtrline(
                    mtrlLines.get(0).getCurrentContainer(),
                    mtrl,
                    mtrl.getMtrsubQty1(),
                    "",
                    mtrlLines.get(0).getMtrlotCode(),
                    "",
                    "",
                    "",
                    "",
                    mtrlLines.get(0).getMtrplace(),
                    mtrlLines.get(0).getBinSerialNumber(),
                    mtrlLines.get(0).getContainerPlace());
            // Container, lot, place, bin serial and container place all come from the single
            // match, the quantity from mtrl.getMtrsubQty1(), and the other text arguments are
            // empty.
            activity.showLineEditDialog(mtrLine,mtrlLines.get(0), mtrlLines);
        } else {
            // With two or more matches no line is built here; the user picks one first.
            activity.showLotPicker(mtrlLines, new BarcodeRule(),mtrl);
        }
    }

    /**
     * Displays a modal informational message to the user. The passed text is not shown;
     * a fixed resource string is used instead.
     *
     * @param msg The message text.
     */
    @Override
    public void onFinished(String msg) {
        DialogUtils.showMessage(activity, "", activity.getString(R.string.IDS_INFO_WAIT));
    }

    // =========================================================================
    // SearchView.OnQueryTextListener
    // =========================================================================

    /**
     * Called on every change of the mtrl search text.
     *
     * <p>With more than 2 characters the matching mtrls are loaded and pushed into
     * {@link ActivityWms#lineSelector}; otherwise the list is cleared.</p>
     *
     * @param query The current text in the search bar.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Queries of up to two characters clear the list instead of searching, e.g. "ab" clears
        // and "abc" loads.
        if (query.length() > 2) {
            ArrayList<Mtrl> results = activity.loadMtrlsByCode(query);
            activity.lineSelector.setItems(results);
        } else {
            activity.lineSelector.setItems(new ArrayList<>());
        }
        return true;
    }

    // =========================================================================
    // BarcodeInputListener
    // =========================================================================

    /**
     * Called when the barcode scanner delivers a barcode value.
     *
     * <ul>
     *   <li>While {@code scanPending} is set, the value is written into the barcode input field.</li>
     *   <li>Otherwise, without {@code editPending}, the value is handled as a normal scan.</li>
     *   <li>With {@code editPending}, the value is stripped of separators and registered with
     *       the scan handler, unless it is already registered.</li>
     * </ul>
     *
     * @param value The barcode string value.
     */
    @Override
    public void onProgress(String value) {
        // scanPending wins over editPending, and the value is dropped if the input field is null.
        if (activity.scanPending) {
            if (activity.barcodeInput != null) {
                activity.barcodeInput.setText(value);
            }
        } else if (activity.editPending == false) {
            // Only reached when neither scanPending nor editPending is set.
            ActivityWms.handleBarcodeScan(activity, value);
        } else {
            // Without a scan handler the scanned value is discarded with no message.
            if (activity.scanHandler != null) {
                // Strip separators, then reject a barcode that is already registered.
                String stripped = WmsGeneralFunctions.stripBarcodeSeparators(value);
                // The check runs on the stripped form, so two scans that differ only in separators
                // count as the same barcode.
                if (activity.scanHandler.barcodeExists(stripped)) {
                    DialogUtils.showToast(0,activity
                        , "Το συνολικό barcode υπάρχει ήδη καταχωρημένο.");
                    // Returning before the add keeps this path from ever registering a duplicate.
                    return;
                }
                activity.scanHandler.addRow(stripped);
            }
        }
    }


    // =========================================================================
    // WmsListRecyclerViewAdapter.OnItemClickListener
    // =========================================================================

    /**
     * Tapping a line's item picks that item, as choosing it in the search list does.
     */
    @Override
    public void onWmsRowClick(WmsLine wmsLine) {
        onMtrlSelected(wmsLine.getMtrl());
    }

    /**
     * A long press on a line's quantity opens the stock balance analysis of its item over the screen.
     */
    @Override
    public void onWmsLineQtyLongClick(WmsLine wmsLine) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("mtrl", wmsLine.getMtrl().getMtrl());
        BalanceAnalysisFragment fragment = new BalanceAnalysisFragment();
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    /**
     * A long press on the item name opens the dialog that adds a barcode to the item.
     */
    @Override
    public void onWmsLineItemNameLongClick(WmsLine wmsLine) {
        new OrderClickListener(activity, 5, wmsLine).onClick(null);
    }

    /**
     * A scan of a line opens for editing.
     */
    @Override
    public void onScannedRowClick(WmsLine wmsLine, SaleMtrlines mtrline) {
        activity.showLineEditDialog(mtrline, wmsLine, activity.filterLinesByMtrl(mtrline.getMtrl(), null));
    }

    /**
     * On the one-item screens a fully picked line moves the screen on to the next line.
     */
    @Override
    public void onPickingRowCompleted(int position) {
        if (activity.wmsScreenType != ActivityWms.DEFAULT_STATE) {
            activity.scrollToLine(position + 1);
        }
    }

    /**
     * Every change of the lines refreshes the totals and the picked colour of the toolbar.
     */
    @Override
    public void adapterUpdated() {
        activity.updateTotals();
        activity.setStatusColor(activity.isAllPicked());
    }
}
