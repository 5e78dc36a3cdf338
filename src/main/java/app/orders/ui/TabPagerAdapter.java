package app.orders.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.erp.orders.fragments.CustomerInfoFragment;
import com.erp.orders.fragments.OrdersCartFragment;
import com.erp.orders.fragments.ReceiptDetailsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Pager of the visit screen (FragmentJobsMain): customer card, cart and receipt, the newer form of
 * adapters.JobsFragmentAdapter. Tabs by mode: 4 the receipt, 5 the customer, 8 the cart; a phone
 * call or a view (initialIndex 1 or 2) the customer and the cart; any other all three.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> pages = new ArrayList<>();
    /** 1 re-adds the cart page and 2 the receipt page on the next refresh, once. */
    public int refreshKind = -1;

    public TabPagerAdapter(FragmentManager fm, int mode, int orientation, int initialIndex, int findoc,
                           int findocType, int busDistribution) {
        super(fm);
        // Fragments the manager kept across a recreation are reused, in the order of their tags.
        if (!fm.getFragments().isEmpty()) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof OrdersCartFragment || fragment instanceof CustomerInfoFragment
                        || fragment instanceof ReceiptDetailsFragment) pages.add(fragment);
            }
            Collections.sort(pages, new Comparator<Fragment>() {
                @Override
                public int compare(Fragment lhs, Fragment rhs) {
                    return Objects.requireNonNull(lhs.getTag()).compareToIgnoreCase(Objects.requireNonNull(rhs.getTag()));
                }
            });
            return;
        }
        int receiptFindoc = findocType != 1 ? findoc : 0;
        switch (initialIndex == 1 || initialIndex == 2 ? 20 : mode) {
            case 4:
                pages.add(ReceiptDetailsFragment.newInstance(orientation, receiptFindoc, busDistribution));
                break;
            case 5:
                pages.add(new CustomerInfoFragment());
                break;
            case 8:
                pages.add(new OrdersCartFragment());
                break;
            case 20:
                pages.add(new CustomerInfoFragment());
                pages.add(new OrdersCartFragment());
                break;
            default:
                pages.add(new CustomerInfoFragment());
                pages.add(new OrdersCartFragment());
                pages.add(ReceiptDetailsFragment.newInstance(orientation, receiptFindoc, busDistribution));
                break;
        }
        // The customer card makes its presenter only when it has arguments (an empty bundle).
        for (Fragment page : pages)
            if (page instanceof CustomerInfoFragment) page.setArguments(new android.os.Bundle(1));
    }

    public Fragment getFragmentAt(int position) {
        return pages.get(position);
    }

    /** Re-adds the page marked by refreshKind. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object item) {
        if ((item instanceof OrdersCartFragment && refreshKind == 1)
                || (item instanceof ReceiptDetailsFragment && refreshKind == 2)) {
            refreshKind = -1;
            return POSITION_NONE;
        }
        return super.getItemPosition(item);
    }
}
