/*
 * Filter listener for a storage-place search. When the filter finds nothing, it puts the given
 * list back into the adapter as both its shown rows and its full rows, refreshes the adapter and
 * reports an error through the callback. In every case it returns focus to the search field.
 */
package com.erp.orders.misc;

import android.widget.EditText;
import android.widget.Filter;

import app.orders.ui.MtrplaceAdapter;

import java.util.List;

public final class SearchFilterListener implements Filter.FilterListener
{
    public final MtrplaceAdapter adapter;
    public final List results;
    public final MessageCallback callback;
    public final EditText searchField;

    public SearchFilterListener(final MtrplaceAdapter adapter,
        EditText searchField, MessageCallback callback, List results)
    {
        this.adapter = adapter;
        this.results = results;
        this.callback = callback;
        this.searchField = searchField;
    }

    @Override
    public final void onFilterComplete(int count)
    {
        if (count == 0) {
            // Both fields then point at the same list object.
            adapter.placeRows = results;
            adapter.allPlaceRows = results;
            adapter.notifyDataSetChanged();
            callback.showError("\u0397 \u03b8\u03ad\u03c3\u03b7 \u03b1\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7\u03c2 \u03b4\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c3\u03c4\u03b7\u03bd \u03bb\u03af\u03c3\u03c4\u03b1.");
        }
        searchField.requestFocus();
    }
}
