/*
 * Background loader for an item screen: it reads the search queries that match the filter, builds
 * each one's SQL and runs it on the worker thread. Item-group queries (type 2) are read into a
 * tree, which is posted to the view model's itemCount and copied into unusedItems. Every other
 * query's item list is published, and onProgressUpdate hands each one to the view model under the
 * next screen index. When the background work ends without cancellation, onPostExecute asks the
 * view model to load its screen items.
 */
package com.erp.orders.misc;

import android.database.Cursor;
import android.os.AsyncTask;

import com.erp.orders.entity.ItemGroup;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.viewmodels.ItemViewModel;

import database.OrdersDatabase;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ItemGroupLoader extends AsyncTask<List<Mtrl>, List<Mtrl>, List<Mtrl>>
{
    public final String filter;
    public final ItemViewModel owner;
    /**
     * Starts at -1 and is raised before use, so the first published list goes to screen 0, the
     * second to screen 1, and so on; group queries take no index.
     */
    public int progress;

    public ItemGroupLoader(String filter, ItemViewModel owner)
    {
        this.owner = owner;
        progress = -1;
        this.filter = filter;
    }

    @Override
    public final void onCancelled(List<Mtrl> result)
    {
        super.onCancelled(result);
    }

    @Override
    public final List<Mtrl> doInBackground(List<Mtrl>... params)
    {
        final OrdersDatabase storage = OrdersDatabase.getInstance()
            .awaitInstance();
        ArrayList<ScreenQuery> queryList = storage.getItemQueries("0,2", filter);

        // Cancellation does not end the loop: the remaining queries are skipped one by one, and
        // the database is still closed below.
        for (int i = 0; i < queryList.size(); i++) {
            String sql = OrdersHelper.buildSearchQuery(queryList.get(i), "0", "", true);
            final int type = queryList.get(i)
                .getType();

            if (type == 2) {
                if (isCancelled()) {

                    continue;
                }
                ArrayList<ItemGroup> temp = new ArrayList<>();
                Cursor c = storage.db.rawQuery(sql, null);
                if (c != null) {
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        ItemGroup ig = new ItemGroup();
                        ig.setItemGroup(c.getInt(c.getColumnIndex("itemgroup")));
                        ig.setName(c.getString(c.getColumnIndex("name")));
                        try {
                            ig.setSohcode(c.getString(c.getColumnIndex("sohcode")));
                        }
                        catch (Exception ex) {
                        }

                        temp.add(ig);
                        c.moveToNext();
                    }
                    c.close();
                }
                // arrange the groups into a tree by their dotted sohcode
                HashMap<String, ItemGroup> map = new HashMap<>();

                // All groups go into the map before any parent lookup, so a child read before its
                // parent still finds it; with a repeated sohcode, the later group takes the map
                // slot and receives the children.
                for (ItemGroup item : temp) {
                    item.setSubItemgroups(new ArrayList<>());
                    map.put(item.getSohcode(), item);
                }

                ArrayList<ItemGroup> root = new ArrayList<>();

                for (ItemGroup item : temp) {
                    String code = item.getSohcode();
                    // The parent code is everything before the last dot, so 01.02.03 hangs under
                    // 01.02; a code with no dot, or whose parent is not in the map, becomes a
                    // root.
                    int lastDot = code.lastIndexOf('.');
                    if (lastDot == -1) {
                        root.add(item);
                    }
                    else {
                        String parentCode = code.substring(0, lastDot);
                        ItemGroup parent = map.get(parentCode);
                        if (parent != null) {
                            List<ItemGroup> sub = parent.getSubItemgroups();
                            sub.add(item);
                        }
                        else {
                            root.add(item);
                        }
                    }
                }

                // An empty tree leaves the previous itemCount and unusedItems in place.
                if (owner != null && !root.isEmpty()) {
                    ItemViewModel viewModel = owner;
                    viewModel.itemCount.postValue(root);
                    viewModel.unusedItems.clear();
                    ((List) viewModel.unusedItems).addAll(root);
                }
            }
            else if (!isCancelled()) {
                List<Mtrl> results = storage.getMtrlList(sql);
                publishProgress(results);
            }
        }
        // Also reached after cancellation, so the database instance is released in that case too.
        OrdersDatabase.getInstance().close();
        return null;
    }

    @Override
    public final void onPostExecute(List<Mtrl> result)
    {
        if (owner != null) {
            (owner).loadScreenItems(-1, false);
        }
        super.onPostExecute(null);
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    public final void onProgressUpdate(List<Mtrl>[] values)
    {
        super.onProgressUpdate(values);
        progress++;
        if (owner != null && values != null && values.length > 0) {
            List<Mtrl> mtrls = values[0];
            ItemViewModel viewModel = owner;
            viewModel.setScreenResults(progress, mtrls);
            viewModel.setScreenItems(progress, mtrls);
        }
    }

    @Override
    public final void onCancelled()
    {
        super.onCancelled();
    }
}
