/*
 * Supplies a view pager with the customer, order cart and receipt job pages. If the fragment
 * manager already holds fragments of those types, the adapter reuses them, ordered by tag, and
 * creates none. Otherwise a flag decides which new pages to create. setRefreshFlagPos and
 * getItemPosition work together to make one chosen page report itself as gone on the next data-set
 * change.
 */
package com.erp.orders.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.erp.orders.fragments.FragmentCustomerShow;
import com.erp.orders.fragments.FragmentOrdersCart;
import com.erp.orders.fragments.FragmentReceipts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class JobsFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentJobs;
    /**
     * 1 targets the cart page, 2 the receipts page and -1 none; the first matching getItemPosition
     * call consumes it.
     */
    private int refreshFlagPos;

    public JobsFragmentAdapter(FragmentManager fm, int currentFlagPos, int oRouteCustomerDetailId,
                               int jobsIntentFlag, int oRoutesLoadingModePartialQuantitiesBehaviour, int mode) {
        super(fm);
        fragmentJobs = new ArrayList<>();
        refreshFlagPos = -1;

        // Αν υπάρχουν fragments στο manager, χρησιμοποιήστε αυτά
        if (!fm.getFragments().isEmpty()) {
            // Fragments of any other type held by the manager are ignored.
            for (Fragment fragment : fm.getFragments()) {
                if (fragment instanceof FragmentOrdersCart
                        || fragment instanceof FragmentCustomerShow
                        || fragment instanceof FragmentReceipts) fragmentJobs.add(fragment);
            }
            // Ταξινόμηση με βάση τα tag του κάθε fragment
            Collections.sort(fragmentJobs, new Comparator<Fragment>() {
                @Override
                public int compare(Fragment lhs, Fragment rhs) {
                    // Tags are compared as strings ignoring case; a fragment with no tag makes
                    // requireNonNull throw.
                    return Objects.requireNonNull(lhs.getTag()).compareToIgnoreCase(Objects.requireNonNull(rhs.getTag()));
                }
            });
        } else { // Αλλιώς προσθήκη ανάλογα με το flag
            // Flag 4 gives only receipts, 5 only the customer page, 8 only the cart, and 20
            // customer plus cart. Any other value gives all three, and receipts receive the
            // partial-quantities behaviour only when mode is 3, otherwise 0. Example:
            // jobsIntentFlag 2 maps to 20, giving customer and cart pages whatever currentFlagPos
            // is.
            switch (checkFlags(currentFlagPos, jobsIntentFlag)) {
                case 4:
                    fragmentJobs.add(FragmentReceipts.newInstance(oRouteCustomerDetailId,
                            oRoutesLoadingModePartialQuantitiesBehaviour));
                    break;
                case 5:
                    fragmentJobs.add(FragmentCustomerShow.newInstance());
                    break;
                case 8:
                    fragmentJobs.add(FragmentOrdersCart.newInstance());
                    break;
                case 20:
                    fragmentJobs.add(FragmentCustomerShow.newInstance());
                    fragmentJobs.add(FragmentOrdersCart.newInstance());
                    break;
                default:
                    fragmentJobs.add(FragmentCustomerShow.newInstance());
                    fragmentJobs.add(FragmentOrdersCart.newInstance());
                    fragmentJobs.add(FragmentReceipts.newInstance(oRouteCustomerDetailId,
                            mode != 3 ? 0 : oRoutesLoadingModePartialQuantitiesBehaviour));
                    break;
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragmentJobs.get(i);
    }

    @Override
    public int getCount() {
        return fragmentJobs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object item) {
        // Returning POSITION_NONE makes the pager remove and re-add that page during
        // notifyDataSetChanged. Resetting the flag limits this to one call. Example: after
        // setRefreshFlagPos(1), only the cart page reports NONE, and the other pages keep their
        // positions.
        if ((item instanceof FragmentOrdersCart && refreshFlagPos == 1)
                || (item instanceof FragmentReceipts && refreshFlagPos == 2)) {
            refreshFlagPos = -1;
            return POSITION_NONE;
        } else return super.getItemPosition(item);
    }

    public void setRefreshFlagPos(int refreshFlagPos) {
        this.refreshFlagPos = refreshFlagPos;
    }

    /**
     * Για jobsIntentFlag 1 ή 2 επιστρέφει 20, αλλιώς το currentFlag.
     */
    private int checkFlags(int currentFlag, int jobsIntentFlag) {
        if (jobsIntentFlag == 1 || jobsIntentFlag == 2)
            return 20;
        else return currentFlag;
    }

}
