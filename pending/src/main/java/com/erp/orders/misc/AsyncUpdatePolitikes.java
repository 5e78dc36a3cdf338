/*
 * Reprices one page of items on a background thread, using the current sale's customer, branch,
 * price policy mode, payment and document, and flags the items already in the cart. The input list
 * is changed in place and returned, and onPostExecute hands it to the listener with its page
 * number and then calls onFinished. An exception sets hasErrors and cancels the task. The
 * listener's onCancelled fires only in that error case, so a cancel made from outside produces no
 * callback.
 */
package com.erp.orders.misc;

import android.os.AsyncTask;
import android.util.Log;

import com.erp.orders.controller.SharedPref;
import com.erp.orders.database.MyDB;
import com.erp.orders.entity.Crm;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;

public class AsyncUpdatePolitikes extends AsyncTask<List<Mtrl>, List<String>, List<Mtrl>> {

    private final int page;
    private final Crm crm;
    private final ItemViewModel.ItemsLoadInterface itemsLoadInterface;
    /**
     * Set only in doInBackground's catch block; customCancelThread reads it to decide whether to
     * report the cancel.
     */
    private boolean hasErrors;
    /**
     * Read once from shared preferences at construction and passed to every repricing call.
     */
    private final boolean updateOnlyCurrentItem;

    public AsyncUpdatePolitikes(int page, Crm crm, ItemViewModel.ItemsLoadInterface itemsLoadInterface) {
        this.page = page;
        this.crm = crm;
        this.itemsLoadInterface = itemsLoadInterface;
        updateOnlyCurrentItem = new SharedPref().isUpdateOnlyCurrentItem();
        Log.e("AAAAA====>", "prcrules init page = " + page);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Mtrl> doInBackground(List<Mtrl>... lists) {

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

        Log.e("AAAAA====>", "prcrules updating page = " + page);

        // A null list returns null, so onPostExecute sends nothing to the listener.
        if (lists[0] == null) {
            return null;
        }

        hasErrors = false;

        MyDB db = MyDB.getInstance().open();

        try {

            for (int i = 0; i < lists[0].size(); i++) {

                if (isCancelled()) break;

                // Each element is replaced by the repriced item, so the caller's own list holds
                // the new values.
                lists[0].set(i, db.updateItemsWithPolitikes2(lists[0].get(i),
                        crm.getCustomer().getTrdr(),
                        crm.getCustomer().getTrdbranch().getTrdbranch(),
                        crm.getSale().getOrderSeries().getPrcpolicymode(),
                        crm.getSale().getPayment().getPayment(),
                        crm.getSale().getFindoc(),
                        updateOnlyCurrentItem));

                for (SaleMtrlines l : crm.getSale().getMtrlines()) {

                    // An item counts as in the cart only when both its mtrl and mtrlot ids match a
                    // sale line; the first match ends the search.
                    if (lists[0].get(i).getMtrl() == l.getMtrl().getMtrl() &&
                            lists[0].get(i).getMtrlot() == l.getMtrl().getMtrlot()) {

                        lists[0].get(i).setAddedToCart(true);

                        break;
                    }

                }

                if (isCancelled()) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasErrors = true;

            // Cancelling makes AsyncTask deliver onCancelled(result) instead of onPostExecute. The
            // database is still closed below, because the catch block does not return.
            super.cancel(true);
        }

        MyDB.getInstance().close();

        return lists[0];
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(List<String>... lists) {

        if (isCancelled()) {
            super.cancel(true);
        }

        super.onProgressUpdate(lists);
    }

    @Override
    protected void onPostExecute(List<Mtrl> lists) {

        // A task cancelled from outside skips the listener here and, as hasErrors is false, stays
        // silent in customCancelThread as well.
        if (!isCancelled()) {
            if (lists != null && itemsLoadInterface != null) {

                itemsLoadInterface.onProgressUpdate(page, lists);
                itemsLoadInterface.onFinished("");

            }
        }else{
            super.cancel(true);
        }

        super.onPostExecute(lists);
    }

    @Override
    protected void onCancelled() {

        super.onCancelled();

        customCancelThread();
    }

    @Override
    protected void onCancelled(List<Mtrl> lists) {
        super.onCancelled(lists);

        customCancelThread();

    }

    /**
     * Reports a cancel to the listener only when doInBackground caught an exception.
     */
    private void customCancelThread(){

        if (hasErrors) {
            if (itemsLoadInterface != null) {

                itemsLoadInterface.onCancelled("");
            }
        }

    }
}
