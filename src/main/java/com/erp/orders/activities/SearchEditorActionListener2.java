/*
 * Handles editor actions for two search fields, chosen by mode. Mode 0 casts the activity to
 * ActivityWms and, on the IME search action, loads materials by the typed code into lineSelector.
 * Any other mode casts it to RoutesActivity and clicks its search button when an Enter key event
 * arrives.
 */
package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final int mode;
    public final AppCompatActivity activity;

    public SearchEditorActionListener2(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (mode) {
            case 0:
                ActivityWms wmsActivity = (ActivityWms) activity;
                boolean consumed = false;
                // 3 = search action
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // call the search tasks
                    ArrayList materials = wmsActivity.loadMtrlsByCode(v.getText().toString());
                    // update list
                    wmsActivity.lineSelector.setItems(materials);
                    consumed = true;
                }
                // Only the search action is reported as consumed, so other actions such as Done
                // keep their default handling.
                return consumed;
            default:
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    RoutesActivity activity = (RoutesActivity) this.activity;
                    activity.searchButton.performClick();
                }
                // This branch always returns true, so every editor action on that field is
                // consumed, even when the event is null and nothing is clicked.
                return true;
        }
    }

}
