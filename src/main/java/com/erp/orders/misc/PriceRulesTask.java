/*
 * Prices one page of items in the background for an order. Each item's price is calculated from
 * the order's customer, branch, pricing-policy mode, payment and document, and the item is flagged
 * as added to the cart when a sale line has the same item and lot. The list passed in is returned,
 * and onPostExecute stores it as the page's results and then either shows it or, in single-add
 * mode, puts a lone result into the cart. An exception during pricing sets failed and cancels the
 * task, so the onCancelled overrides, rather than onPostExecute, stop the loading indicator
 * through the holder.
 */
package com.erp.orders.misc;

import android.os.AsyncTask;
import android.os.Process;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Crm;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.viewmodels.ItemViewModel;

import database.OrdersDatabase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PriceRulesTask extends AsyncTask<List<Mtrl>, List<Mtrl>, List<Mtrl>>
{
    /**
     * What a price-rules run reports to: the item view model and the screen it loads. With
     * addSingleToCart a single result goes straight to the cart.
     */
    public static final class ItemHolder {
        public ItemViewModel viewModel;
        public boolean onlyCurrentScreen;
        public int screenNo;
        public boolean addSingleToCart;
        public int selectedIndex = -1;

        /** A failed run stops the loading indicator. */
        public void onError() {
            viewModel.loadingState.setValue(false);
        }
    }

    public final Crm order;
    public final int page;
    public final ItemHolder holder;
    public final boolean onlyCurrentItem;
    /**
     * Set only by the catch below, so a cancellation made by the caller does not trigger the
     * holder's error handling.
     */
    public boolean failed;


    public PriceRulesTask(int page, Crm order, ItemHolder holder)
    {
        this.page = page;
        this.order = order;
        this.holder = holder;
        SettingsManager sm = new SettingsManager();
        // Read once here and passed to every price calculation in this run.
        onlyCurrentItem = sm.isUpdateOnlyCurrentItem();
        SentryLogcatAdapter.d("", "prcrules init page = " + page);
    }


    @Override
    public final void onCancelled(List<Mtrl> result)
    {
        super.onCancelled(result);
        if (failed && holder != null) {
            holder.onError();
        }
    }


    @Override
    public final List<Mtrl> doInBackground(List<Mtrl>... params)
    {
        // -1 is one step more favoured than Android's default thread priority of 0.
        Process.setThreadPriority(-1);
        SentryLogcatAdapter.d("", "prcrules updating page = " + page);
        if (params[0] == null) {
            return null;
        }
        failed = false;
        final OrdersDatabase storage = OrdersDatabase.getInstance()
            .awaitInstance();
        try {

            for (int i = 0; i < params[0].size(); i++) {
                // Cancellation is checked before and after each item, so a cancelled run leaves
                // later items unpriced but still returns the partly priced list.
                if (isCancelled()) {
                    break;
                }
                Mtrl original = params[0].get(i);
                storage.calculateMtrlPrice(original, order.getCustomer()
                    .getTrdr(), order.getCustomer()
                    .getTrdbranch()
                    .getTrdbranch(), order.getSale()
                    .getOrderSeries()
                    .getPrcpolicymode(), order.getSale()
                    .getPayment()
                    .getPayment(), order.getSale()
                    .getFindoc(), onlyCurrentItem);
                params[0].set(i, original);

                // Only the first matching sale line matters, and the flag is never cleared here,
                // so an item that is already marked stays marked.
                for (SaleMtrlines line : order.getSale().getMtrlines()) {
                    if (params[0].get(i)
                        .getMtrl() == line.getMtrl()
                        .getMtrl() && params[0].get(i)
                        .getMtrlot() == line.getMtrl()
                        .getMtrlot()) {
                        params[0].get(i)
                            .setAddedToCart(true);
                        break;
                    }
                }

                if (isCancelled()) {
                    break;
                }
            }
        }
        catch (Exception ex) {
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, and with
            // failed set that stops the loading indicator.
            ex.printStackTrace();
            failed = true;
            cancel(true);
        }
        OrdersDatabase.getInstance().close();
        return params[0];
    }


    @Override
    public final void onPostExecute(List<Mtrl> mtrls)
    {
        if (!this.isCancelled()) {
            if (mtrls != null && holder != null) {
                ItemViewModel owner = (ItemViewModel) holder.viewModel;
                owner.setScreenResults(page, mtrls);
                if (!holder.addSingleToCart) {
                    owner.screenLoaded.set(page, true);
                    // A search's results are shown, not kept as the page's list that clearing it brings back.
                    // A copy: a cleared search shows the page's list itself, which setScreenItems empties first.
                    if (!holder.onlyCurrentScreen) owner.setScreenItems(page, new ArrayList<>(mtrls));
                }
                else {
                    // A lone result goes to the cart when offset is 1, or when offset is 0 and
                    // openDialogIfOneItem is set; any other count or offset adds nothing.
                    if (mtrls.size() == 1 && (owner.offset == 1 || owner.offset == 0 && owner.openDialogIfOneItem)) {
                        // With offset 1, a positive MtrsubQty1 is proposed as the recommended
                        // quantity; zero or less leaves it unchanged.
                        if (owner.offset == 1 && mtrls.get(0)
                            .getMtrsubQty1() > 0) {
                            mtrls.get(0)
                                .setRecommendedQty(mtrls.get(0)
                                    .getMtrsubQty1());
                        }
                        owner.addToCart(page, mtrls.get(0));
                    }
                }

                SentryLogcatAdapter.d("", "prcrules finished page = " + page);
                int z = ((List) owner.queryList.getValue())
                    .size();
                // Loading ends at the page two before the end of the query list (page 3 when the
                // list holds 5 queries), or at once when an item index was selected.
                if (page == (z - 2) || holder.selectedIndex > -1) {
                    owner.loadingState.setValue(false);
                }
            }
        }
        else {
            cancel(true);
        }
        super.onPostExecute(mtrls);
    }


    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
    }


    @Override
    public final void onProgressUpdate(List<Mtrl>[] values)
    {
        if (isCancelled()) {
            cancel(true);
        }
        super.onProgressUpdate(values);
    }


    @Override
    public final void onCancelled()
    {
        super.onCancelled();
        if (failed && holder != null) {
            holder.onError();
        }
    }
}
