/*
 * Saves the choice made in a settings spinner through SettingsManager. The constructor's position
 * says which setting the spinner controls, while onItemSelected receives the selected item index.
 * That index is used to look up a value in one of the ApiConfig lists, or is stored as it is, and
 * a new SettingsManager saves it on each selection. Nothing is saved when the selection is
 * cleared.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.ApiConfig;

import java.util.List;
import java.util.Map;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Identifies the setting, not the selected item; onItemSelected's parameter of the same name
     * hides this field, so the switch reads it through this.
     */
    public final int position;

    public SpinnerSelectionListener(int position) {
        this.position = position;
    }

    private void ignoreSelection1(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection2(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection3(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection4(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection5(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection6(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection7(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection8(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection9(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection10(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection11(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection12(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection13(AdapterView parent) {
        // Do nothing
    }

    private void ignoreSelection14(AdapterView parent) {
        // Do nothing
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The selected index goes straight into the ApiConfig list, so the spinner's items must be
        // in that list's order. For example, setting 7 with item 3 selected saves element 0 of
        // mtrlFieldLabels.get(3) through setItemViewNameSelection.
        switch (this.position) {
            case 0:
                new SettingsManager().setMtrlSearchFld4((String) ((List) ApiConfig.substituteFieldLabels.get(position)).get(0));
                break;
            case 1:
                // Saves the first key yielded by the key set of the map at the selected index.
                new SettingsManager().setMtrlotSortFld((String) ((Map) ApiConfig.placeFieldMaps.get(position)).keySet().iterator().next());
                break;
            case 2:
                new SettingsManager().setQuestionnaireShowSelection((String) ((List) ApiConfig.soactionFieldLabels.get(position)).get(0));
                break;
            case 3:
                // These lists hold the strings themselves, so each element is stored directly.
                new SettingsManager().setQtyCompletionStrategy((String) ApiConfig.barcodeLabels.get(position));
                break;
            case 4:
                new SettingsManager().setDistanceMeters((String) ApiConfig.amountLimits.get(position));
                break;
            case 5:
                // Settings 5 and 6 store the selected index itself rather than a looked-up value.
                new SettingsManager().setCustomerFirstView(position);
                break;
            case 6:
                new SettingsManager().setCustomersPos(position);
                break;
            case 7:
                new SettingsManager().setItemViewNameSelection((String) ((List) ApiConfig.mtrlFieldLabels.get(position)).get(0));
                break;
            case 8:
                new SettingsManager().setItemViewNameSelection2((String) ((List) ApiConfig.mtrlFieldLabels.get(position)).get(0));
                break;
            case 9:
                new SettingsManager().setItemViewNameSelection3((String) ((List) ApiConfig.mtrlFieldLabels.get(position)).get(0));
                break;
            case 10:
                new SettingsManager().setMtrlSearchFld1((String) ((List) ApiConfig.substituteFieldLabels.get(position)).get(0));
                break;
            case 11:
                new SettingsManager().setMtrlSearchFld2((String) ((List) ApiConfig.substituteFieldLabels.get(position)).get(0));
                break;
            case 12:
                new SettingsManager().setMtrlSearchFld3((String) ((List) ApiConfig.substituteFieldLabels.get(position)).get(0));
                break;
            // Every id outside 0 to 12 saves the index as the sales print type.
            default:
                new SettingsManager().setSalesPrintTypeSelection(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        int selector = this.position;
    }
}
