/*
 * Builds the ViewPager's pages from a list of ScreenQuery objects. The page count is the list
 * size, and each position becomes either a subcategory page or an item-list page configured from
 * its query. Every item-list page is also given the adapter's editability flag and extras map.
 */
package app.orders.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.fragments.ItemListFragment;
import com.erp.orders.fragments.SubcategoryFragment;
import java.util.List;
import java.util.Map;

/**
 * Pages one fragment per ScreenQuery into a ViewPager. Each page's fragment state is saved when
 * the page is destroyed and restored when it is rebuilt; only the current page is resumed.
 */
public final class ScreenPagerAdapter extends FragmentStatePagerAdapter {

    public final List mScreenQueries;
    public final boolean mOrderEditable;
    public final Map extras;

    public ScreenPagerAdapter(FragmentManager fragmentManager, boolean orderEditable, List screenQueries, Map map) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mOrderEditable = orderEditable;
        mScreenQueries = screenQueries;
        extras = map;
    }

    @Override
    public final int getCount() {
        List list = mScreenQueries;
        // A null query list gives an empty pager instead of an exception.
        return list != null ? list.size() : 0;
    }

    @Override
    public final Fragment getItem(int i) {
        Fragment fragment;
        ScreenQuery screenQuery = (ScreenQuery) mScreenQueries.get(i);
        // Type 2 queries become subcategory pages that receive only their page number under
        // pageNum. Image, quick-insert and editability settings are not passed to them.
        if (screenQuery.getType() == 2) {
            fragment = new SubcategoryFragment();
            Bundle bundle = new Bundle(1);
            bundle.putInt("pageNum", i);
            fragment.setArguments(bundle);
        } else {
            int pageNumber = i;
            int imageType = screenQuery.getImageViewType();
            int queryType = screenQuery.getType();
            int quickInsertType = screenQuery.getQuickInsertMode();
            boolean editable = mOrderEditable;
            Map extras = this.extras;
            fragment = ItemListFragment.newInstance(pageNumber, imageType, queryType, quickInsertType, editable, extras);
        }
        return fragment;
    }
}
