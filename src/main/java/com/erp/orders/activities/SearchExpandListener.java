package com.erp.orders.activities;

import com.erp.orders.R;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.misc.ListDividerDecoration;

import java.util.ArrayList;

// Mode 0: switches the WMS screen between its line list and the line search results
// when the search item expands or collapses.
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {

    /**
     * Mode 0 needs target to be an ActivityWms, and on expand needs delegate to be its SearchView.
     */
    public final int mode;
    public final Object target;
    public final Object delegate;


    public SearchExpandListener(Object target, int mode, Object delegate) {
        this.mode = mode;

        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        switch (mode) {
        case 0:
            ActivityWms activity = (ActivityWms)target;
            // Save is not offered for a picking cart.
            activity.saveMenuItem.setVisible(! WmsGeneralFunctions.isPickingList(activity.controller.getCrm().getWmsFindoc()));
            activity.completeMenuItem.setVisible(true);
            activity.skipMenuItem.setVisible(activity.wmsScreenType == 0);  // Skipping is allowed only on screen type 0
            activity.inputTypeMenuItem.setVisible(false);

            // Restores the layout that expand replaced: vertical on screen type 0, horizontal
            // otherwise.
            int orientation = activity.wmsScreenType == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
            ((RecyclerView) activity.mainBinding.recyclerView).setLayoutManager(new LinearLayoutManager(activity, orientation, false));

            ((RecyclerView) activity.mainBinding.recyclerView).removeItemDecorationAt(0);    // Remove the decoration that was added when the search expanded
            ((RecyclerView) activity.mainBinding.recyclerView).setAdapter(activity.lineAdapter);

            activity.mainBinding.barcodeInput.requestFocus();    // Request focus to the default barcode field

            // removeItemDecorationAt(0) above assumes expand added the only decoration.
            return true;

        default:
            return false;
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        switch (mode) {
        case 0:
            SearchView searchView = (SearchView)delegate;
            ActivityWms activity = (ActivityWms)target;

            // Hide/show menu options
            activity.saveMenuItem.setVisible(false);
            activity.completeMenuItem.setVisible(false);
            activity.skipMenuItem.setVisible(false);
            activity.inputTypeMenuItem.setVisible(true);

            // Initialise the input type of this search view.
            if (activity.numericKeyboard) {
                // The icon and the input type both follow numericKeyboard, so change them
                // together.
                activity.inputTypeMenuItem.setIcon(R.drawable.ic_keyboard_white_24dp);
                searchView.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                activity.inputTypeMenuItem.setIcon(R.drawable.ic_dialpad_white_24dp);
                searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }

            activity.lineSelector.setItems(new ArrayList<>());   // Prepare an empty list for storing the line search results

            ListDividerDecoration decoration = new ListDividerDecoration(activity);

            ((RecyclerView) activity.mainBinding.recyclerView).setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

            ((RecyclerView) activity.mainBinding.recyclerView).addItemDecoration(decoration); // Add a decoration in this recycler view to render the line search items
            ((RecyclerView) activity.mainBinding.recyclerView).setAdapter(activity.lineSelector);

            // From here until collapse, lineSelector replaces lineAdapter and the recycler is
            // always vertical.
            return true;

        default:
            return false;
        }
    }

}
