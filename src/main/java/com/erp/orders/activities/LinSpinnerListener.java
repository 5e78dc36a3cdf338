package com.erp.orders.activities;

import android.view.View;
import android.widget.AdapterView;

import com.erp.orders.entity.LinCategory;

import java.util.List;

/**
 * One listener serves the LinActivity spinners: selector 0 is the category, 1 the series, 2 and 3
 * the vat of lines 1 and 2.
 */
public final class LinSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final int selector;
    public final LinActivity activity;

    public LinSpinnerListener(LinActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (selector) {
            case 1:
                // Series rows: [series, prefix, name, fixed afm, vat of line 1, vat of line 2].
                activity.selectedSeriesPosition = position;
                activity.selectedSeries = Integer.parseInt((String) ((List) activity.seriesList.get(position)).get(0));
                // A loaded voucher's lines keep the VAT they were saved with, not the series' defaults.
                if (activity.line1Enabled) activity.selectSavedVats();
                break;
            case 2:
                // Vat rows: [vat, name, percent, vats1].
                activity.selectedVatPosition1 = position;
                activity.vatRate1 = Float.parseFloat((String) ((List) activity.vatList.get(position)).get(2));
                // A loaded voucher (line entry disabled) keeps the lines and totals it was saved with.
                if (activity.line1Enabled) activity.recalcFromNetPrice1();
                break;
            case 3:
                activity.selectedVatPosition2 = position;
                activity.vatRate2 = Float.parseFloat((String) ((List) activity.vatList.get(position)).get(2));
                if (activity.line2Enabled) activity.recalcFromNetPrice2();
                break;
            default:
                // Position 0 is the "Επιλογή κατηγορίας..." entry (code 0); the category code is
                // saved as the voucher's payment (LinController reads it back as linCategory).
                activity.paymentMethod = position > 0 ? ((LinCategory) activity.categoryList.get(position - 1)).getCode() : 0;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do when the selection is cleared
    }
}
