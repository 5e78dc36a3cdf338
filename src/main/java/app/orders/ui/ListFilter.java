/*
 * Filter for MtrplaceAdapter with two modes. performFiltering builds the result from the adapter's
 * full source list: balance rows in mode 0, place rows otherwise. publishResults then stores that
 * list into the adapter's matching displayed field and refreshes it. An empty query returns the
 * source list object itself rather than a copy, so the displayed field and the full field then
 * refer to the same list.
 */
package app.orders.ui;

import android.widget.Filter;

import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.MtrplaceToRow;

import java.util.ArrayList;
import java.util.List;

public final class ListFilter
        extends Filter {
    public final int mode;
    public final MtrplaceAdapter adapter;

    public ListFilter(MtrplaceAdapter mtrplaceAdapter, int mode) {
        super();
        this.mode = mode;
        this.adapter = mtrplaceAdapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence object) {
        MtrplaceAdapter mtrplaceAdapter;
        String string;
        boolean empty;
        Filter.FilterResults results;
        List list;
        switch (this.mode) {
            case 0:
                string = object.toString();
                /* Start Balance List */
                empty = string.isEmpty();
                mtrplaceAdapter = this.adapter;
                if (!empty) {
                    list = new ArrayList<MtrplaceBalanceRow>();
                    // allBalanceRows is the unfiltered source; balanceRows receives the
                    // result.
                    for (MtrplaceBalanceRow row : (List<MtrplaceBalanceRow>) mtrplaceAdapter.allBalanceRows) {
                        // A row matches when the query occurs in the material name, code or lot
                        // code, tried in that order. Each field is tested uppercased and then
                        // as-is, and the first hit adds the row; for example, the query "ab"
                        // matches the name "CABLE" through the uppercase test.
                        if (!row.getMtrlName().toUpperCase().contains(string.toUpperCase())) {
                            if (!row.getMtrlName().contains(string)) {
                                if (!row.getMtrlCode().toUpperCase().contains(string.toUpperCase())) {
                                    if (!row.getMtrlCode().contains(string)) {
                                        if (!row.getMtrlotCode().toUpperCase().contains(string.toUpperCase())) {
                                            // continue skips the add only when all six tests fail,
                                            // so each matching row is added once.
                                            if (!row.getMtrlotCode().contains(string)) continue;

                                        }
                                    }
                                }
                            }
                        }
                        list.add(row);
                    }
                } else
                    list = mtrplaceAdapter.allBalanceRows;


                /* Finish Balance List */
                results = new Filter.FilterResults();
                results.values = list;
                // count is taken from the same list placed in values, so both always describe one
                // result.
                results.count = list.size();
                break;
            default:
                string = object.toString();

                empty = string.isEmpty();
                mtrplaceAdapter = this.adapter;
                if (!empty) {
                    list = new ArrayList<>();
                    /* Place List */
                    for (MtrplaceToRow row : (List<MtrplaceToRow>) mtrplaceAdapter.allPlaceRows) {
                        // Place rows match only on the place code, tested uppercased and then
                        // as-is; for example, "a1" matches "A12".
                        if (!row.getMtrplaceCode().toUpperCase().contains(string.toUpperCase())) {
                            if (!row.getMtrplaceCode().contains(string))
                                continue;
                        }
                        list.add(row);
                    }

                } else
                    list = mtrplaceAdapter.allPlaceRows;


                /* Finish Place List */
                results = new Filter.FilterResults();
                results.values = list;
                results.count = list.size();
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence filterResults, Filter.FilterResults object) {
        MtrplaceAdapter mtrplaceAdapter;
        List values;
        switch (this.mode) {
            case 0:
                values = (List) object.values;
                mtrplaceAdapter = this.adapter;
                mtrplaceAdapter.balanceRows = values;
                mtrplaceAdapter.notifyDataSetChanged();
                break;
            default:
                values = (List) object.values;
                mtrplaceAdapter = this.adapter;
                mtrplaceAdapter.placeRows = values;
                mtrplaceAdapter.notifyDataSetChanged();
        }
    }
}
