package com.erp.orders.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.WmsGeneralFunctions;

import com.erp.orders.adapters.WmsListRecyclerViewAdapter;

// Reacts to scroll events on WMS recycler views by re-asking for a placement code
// when the user moves to a new line, and by re-sending symbol-setup for the line list.
public final class ScrollWatcher extends RecyclerView.OnScrollListener {

    public final ActivityWms wmsActivity;
    public final SettingsManager settings;


    // Set the activity and the settings manager.
    public ScrollWatcher(ActivityWms wmsActivity, SettingsManager settings) {
        this.wmsActivity = wmsActivity;
        this.settings = settings;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ActivityWms wms = wmsActivity;

        // Skip pending action?
        boolean skipPending = wms.skipPending;
        // skipPending is consumed by any scroll callback, so it suppresses at most one placement
        // prompt.
        wms.skipPending = false;

        boolean mustScanMtrPlaceBeforePickup = settings.isMustScanMtrPlaceBeforePickup();
        int position = wms.getCurrentLinePosition(); // Note that there may not be any selected line in the lines list, if search string filtering has been applied

        // (Optional) Force entering placement code
        if (WmsGeneralFunctions.isPickingList(wms.controller.getCrm().getWmsFindoc()) && mustScanMtrPlaceBeforePickup) {

            // If a new line position is selected whose placement code is different than my last placement code stored,
            // and there was not a pending 'next' action, open another placement code dialog
            if (position != -1 && !skipPending
                    && !((WmsLine) wms.lineAdapter.getData().get(wms.getCurrentLinePosition())).getMtrPlaceCode().equals(wms.lastMtrPlaceCode))
                wms.showMtrPlaceDialog();

        }

        // Symbol setup is re-sent only while the line list is shown, not the search results.
        if (recyclerView.getAdapter() instanceof WmsListRecyclerViewAdapter)
            ActivityWms.sendSymbolSetup(wms, "onScrolled");
    }

}
