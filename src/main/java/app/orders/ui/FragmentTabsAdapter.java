/*
 * Pager adapter that serves fragments from a list, with behaviour chosen by a mode fixed at
 * construction. The five-argument constructor sets mode 1 and either reuses the FindocListFragment
 * instances the FragmentManager already holds or creates one or two new ones. The two-argument
 * constructor only stores the mode and leaves the list null, so modes 0 and 1 need it filled
 * before paging. Modes 1 and 2 supply fixed tab titles; other modes defer to the base class.
 */
package app.orders.ui;

import com.erp.orders.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.erp.orders.OrdersApplication;
import com.erp.orders.fragments.FindocListFragment;

import java.util.ArrayList;
import java.util.List;

public final class FragmentTabsAdapter extends FragmentPagerAdapter {
    public ArrayList fragments;
    public final int mode;

    public FragmentTabsAdapter(FragmentManager manager, int mode) {
        super(manager);
        this.mode = mode;
    }

    public FragmentTabsAdapter(FragmentManager manager, int secondTab, boolean option, int firstValue, int secondValue) {
        super(manager);
        this.mode = 1;
        this.fragments = new ArrayList();
        List existing = manager.getFragments();
        // Any existing fragment, of any type, selects the reuse path; if none of them is a
        // FindocListFragment, the list stays empty and the pager shows no pages.
        if (existing.size() > 0) {
            for (Fragment fragment : (List<Fragment>) existing) {
                if (!(fragment instanceof FindocListFragment)) continue;
                this.fragments.add(fragment);
            }
        } else {
            this.fragments.add(FindocListFragment.newInstance(option, 0, firstValue, secondTab, secondValue));
            // The second page (index 1) is created only for a positive secondTab; for example,
            // secondTab 0 gives a single page.
            if (secondTab > 0) {
                this.fragments.add(FindocListFragment.newInstance(option, 1, firstValue, secondTab, secondValue));
            }
        }
    }

    @Override
    public final int getCount() {
        // Modes 0 and 1 read the list without a null check; other modes count a null list as zero
        // pages.
        switch (this.mode) {
            case 0:
                return this.fragments.size();
            case 1:
                return this.fragments.size();
            default:
                ArrayList anArrayList = this.fragments;
                return anArrayList != null ? anArrayList.size() : 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (this.mode) {
            case 1:
                CharSequence charSequence;
                // Mode 1 titles: position 0 uses the all_findocs_tab string, position 1 uses
                // customer_findocs_tab, and any other position gets null.
                if (position != 0) {
                    if (position != 1) {
                        charSequence = null;
                    } else {
                        charSequence = OrdersApplication.instance.getResources().getString(R.string.customer_findocs_tab);
                    }
                } else {
                    charSequence = OrdersApplication.instance.getResources().getString(R.string.all_findocs_tab);
                }
                return charSequence;
            case 2:
                // Mode 2 titles are fixed Greek strings for positions 0 to 2; any other position
                // gets null.
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) return null;
                        return "ΡΥΘΜΙΣΕΙΣ ΠΑΡΑΣΤΑΤΙΚΩΝ";
                    }
                    return "ΡΥΘΜΙΣΕΙΣ ΕΚΤΥΠΩΤΩΝ";
                } else return "ΓΕΝΙΚΕΣ ΡΥΘΜΙΣΕΙΣ";
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public final Fragment getItem(int position) {
        ArrayList anArrayList;
        switch (this.mode) {
            case 0:
                return (Fragment) this.fragments.get(position);
            case 1:
                return (Fragment) this.fragments.get(position);
            // For other modes, a null list or a position past its end yields a new empty Fragment
            // instead of an exception.
            default:
                anArrayList = this.fragments;
                if (anArrayList != null) {
                    if (position < anArrayList.size()) {
                        return (Fragment) anArrayList.get(position);
                    }
                }
                return new Fragment();
        }
    }

}
