/*
 * Click handler that flips a document section's expanded flag, then has OrdersListAdapter rebuild
 * its visible rows and redraw, so expanding and collapsing follow the same path.
 */
package app.orders.ui;

import android.view.View;

import com.erp.orders.pojos.FindocSectionPojo;

public final class SectionToggleClickListener
        implements View.OnClickListener {
    public final int mode;
    public final OrdersListAdapter adapter;
    public final FindocSectionPojo section;

    public SectionToggleClickListener(OrdersListAdapter ordersListAdapter, FindocSectionPojo findocSectionPojo, int mode) {
        this.mode = mode;
        this.adapter = ordersListAdapter;
        this.section = findocSectionPojo;
    }

    @Override
    public final void onClick(View view) {

        FindocSectionPojo findocSectionPojo = this.section;
        // XOR with true negates the flag: true becomes false and false becomes true.
        findocSectionPojo.setExpanded(findocSectionPojo.isExpanded() ^ true);
        OrdersListAdapter ordersListAdapter = this.adapter;
        // The rebuild runs after the flag change so it sees the new state; notifyDataSetChanged
        // then redraws the rebuilt rows.
        ordersListAdapter.rebuildVisibleRows();
        ordersListAdapter.notifyDataSetChanged();
    }
}
