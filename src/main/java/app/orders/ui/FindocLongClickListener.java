/*
 * Long-click handler for a document section in OrdersListAdapter. When the adapter holds an
 * OrdersFragment whose request code is 2001, it starts an asynchronous week-totals lookup for the
 * section's date through ReceiptsWeekTotalsSupplier. The result goes to a WeekTotalsConsumer bound
 * to the fragment's list fragment.
 */
package app.orders.ui;

import android.view.View;

import dorvolin.ReceiptsWeekTotalsSupplier;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.fragments.OrdersFragment;
import com.erp.orders.fragments.WeekTotalsConsumer;
import com.erp.orders.pojos.FindocSectionPojo;

import java.util.concurrent.CompletableFuture;

public final class FindocLongClickListener
        implements View.OnLongClickListener {
    public final OrdersListAdapter adapter;
    public final FindocSectionPojo section;

    public FindocLongClickListener(OrdersListAdapter ordersListAdapter, FindocSectionPojo findocSectionPojo) {
        this.adapter = ordersListAdapter;
        this.section = findocSectionPojo;
    }

    @Override
    public final boolean onLongClick(View view) {
        OrdersFragment ordersFragment = this.adapter.ordersFragment;
        // The click counts as consumed (true) whenever a fragment is attached, even if no lookup
        // starts; without a fragment it returns false.
        if (ordersFragment != null) {
            FindocListFragment findocListFragment = ordersFragment.listFragment;
            int requestCode = ordersFragment.requestCode;
            int pageOffset = ordersFragment.pageOffset;
            int pageSize = ordersFragment.pageSize;
            if (requestCode == 2001) {
                String date = this.section.getDate();
                int flag = findocListFragment.flag;
                // When the list fragment's flag is 0, both offset and size are passed as 0 instead
                // of the page values. supplyAsync runs the supplier on the common fork-join pool,
                // and thenAccept runs the consumer on whichever thread completes the future, which
                // is not necessarily the UI thread.
                CompletableFuture.supplyAsync(new ReceiptsWeekTotalsSupplier(findocListFragment.viewModel, date, flag == 0 ? 0 : pageOffset, flag == 0 ? 0 : pageSize, findocListFragment.filter)).thenAccept(new WeekTotalsConsumer(findocListFragment, date));
            }
            return true;
        }
        return false;
    }
}
