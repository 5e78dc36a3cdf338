/*
 * Supplies item-browsing pages to a view pager, one per ScreenQuery, creating each page only when
 * getItem asks for that position. A query of type 2 becomes a multi-pane item-group screen. Every
 * other type becomes an item page that receives the query's image view type, type and quick-insert
 * mode, plus the shared stock flag and the backup map of quickly inserted materials.
 */
package com.erp.orders.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.fragments.FragmentItemPage;
import com.erp.orders.fragments.FragmentItemgroupMultiPaneScreen;

import java.util.List;
import java.util.Map;

public class ItemFragmentAdapter extends FragmentStatePagerAdapter {

    private final boolean hasCompStockQty;
    private final List<ScreenQuery> screenQueries;
    private final Map<Integer, List<Mtrl>> quickInsertedMtrlsBackup;

    public ItemFragmentAdapter(FragmentManager fm, boolean hasCompStockQty, List<ScreenQuery> screenQueries,
                               Map<Integer, List<Mtrl>> quickInsertedMtrlsBackup) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages off screen no further than started, so
        // only the visible page reaches the resumed state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.hasCompStockQty = hasCompStockQty;
        this.screenQueries = screenQueries;
        this.quickInsertedMtrlsBackup = quickInsertedMtrlsBackup;
    }

    @Override
    public Fragment getItem(int position) {
        ScreenQuery screenQuery = screenQueries.get(position);
        if (screenQuery.getType() == 2) {
            return FragmentItemgroupMultiPaneScreen.newInstance(position);
        } else {
            return FragmentItemPage.newInstance(position, screenQuery.getImageViewType(), screenQuery.getType(), screenQuery.getQuickInsertMode(), hasCompStockQty, quickInsertedMtrlsBackup);
        }
    }

    @Override
    public int getCount() {
        // A null query list gives an empty pager, so getItem is never called against it.
        return screenQueries != null ? screenQueries.size() : 0;
    }

}
