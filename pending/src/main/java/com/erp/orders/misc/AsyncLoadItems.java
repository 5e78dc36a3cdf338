/*
 * Loads item data in the background from the screen queries that getItemQueries returns for the
 * filter "0,2" and the given code, and hands it to the listener. Type 2 queries yield item groups,
 * each filled with its subgroups and sent straight to the listener from the worker thread. Every
 * other query yields one page of Mtrl, sent through publishProgress and numbered on the UI thread.
 * The listener hears start, finish or cancel, and the database stays open for the whole
 * doInBackground run.
 */
package com.erp.orders.misc;

import android.os.AsyncTask;

import com.erp.orders.database.MyDB;
import com.erp.orders.entity.Itemgroup;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;

public class AsyncLoadItems extends AsyncTask<List<List<String>>, List<Mtrl>, List<List<String>>> {
    private final ItemViewModel.ItemsLoadInterface itemsLoadInterface;
    /**
     * Starts at -1 so that the pre-increment in onProgressUpdate numbers the first page 0.
     */
    private int currentPage;
    private final String itemQueriesCode;

    public AsyncLoadItems(String itemQueriesCode, ItemViewModel.ItemsLoadInterface itemsLoadInterface) {
        this.itemsLoadInterface = itemsLoadInterface;
        currentPage = -1;
        this.itemQueriesCode = itemQueriesCode;
    }

    @Override
    protected void onPreExecute() {
        if (itemsLoadInterface != null) itemsLoadInterface.onStarted("");
        super.onPreExecute();
    }

    @SafeVarargs
    @Override
    protected final List<List<String>> doInBackground(List<List<String>>... lists) {

        MyDB db = MyDB.getInstance().open();
        List<ScreenQuery> itemQueries = db.getItemQueries("0,2", itemQueriesCode);

        for (int i = 0; i < itemQueries.size(); i++) {

            // Each query is turned into SQL by createItemQuery, and its type decides whether that
            // SQL is read as item groups or as a page of items.
            String clause = GeneralFunctions.createItemQuery(itemQueries.get(i), "0", "");

            if (itemQueries.get(i).getType() == 2) {
                if (!isCancelled()) {
                    List<Itemgroup> itemgroups = db.getItemgroups(clause);
                    for (Itemgroup grp : itemgroups) {
                        // Subgroups are matched by code prefix: a group with sohcode "1" gets
                        // every group whose sohcode starts with "1.".
                        String query = "select * from itemgroup where sohcode like '" + grp.getSohcode() + ".%'";
                        grp.setSubItemgroups(db.getItemgroups(query));
                    }

                    if (itemsLoadInterface != null && itemgroups.size() > 0) {

                        // This runs on the background thread, unlike the item pages, which reach
                        // the listener through publishProgress on the UI thread.
                        itemsLoadInterface.onProgressUpdate(itemgroups);

                    }
                }
            }else{
                if (!isCancelled()) {
                    publishProgress(db.getPageItems(clause));
                }
            }
        }

        MyDB.getInstance().close();

        // The result is unused: onPostExecute ignores its argument.
        return null;
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(List<Mtrl>... lists) {
        super.onProgressUpdate(lists);
        // Pages are numbered in publish order, 0, 1, 2 and so on, one number for each non-group
        // query.
        int page = ++currentPage;
        if (this.itemsLoadInterface != null && lists != null && lists.length > 0)
            this.itemsLoadInterface.onProgressUpdate(page, lists[0]);

    }

    @Override
    protected void onPostExecute(List<List<String>> lists) {
        // AsyncTask calls this only for a task that was not cancelled; a cancelled run reports
        // through onCancelled instead.
        if (this.itemsLoadInterface != null) this.itemsLoadInterface.onFinished("");
        super.onPostExecute(null);
    }

    @Override
    protected void onCancelled() {

        if (this.itemsLoadInterface != null) this.itemsLoadInterface.onCancelled("");
        super.onCancelled();
    }

    @Override
    protected void onCancelled(List<List<String>> lists) {

        if (this.itemsLoadInterface != null) this.itemsLoadInterface.onCancelled("");
        super.onCancelled(lists);
    }
}
