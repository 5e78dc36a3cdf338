/*
 * Builds the three settings tabs: the constructor creates one fragment per section, getItem hands
 * out those same instances by position, getCount reports how many exist, and getPageTitle supplies
 * a fixed caption for each index.
 */
package com.erp.orders.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.erp.orders.fragments.SettingsFindocs;
import com.erp.orders.fragments.SettingsGeneral;
import com.erp.orders.fragments.SettingsPrint;

import java.util.ArrayList;
import java.util.List;

// class SectionsPagerAdapter for creating Tabbed Fragments
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    // List<Fragment> holding all used Fragments
    private List<Fragment> custFragmentPages = new ArrayList<>();

    // Class Constructor
    public SectionsPagerAdapter(@NonNull FragmentManager fm) {
        // Pages are created once here, so the pager always gets the same fragment objects; their
        // add order defines positions 0, 1 and 2, which the titles below must match.
        super(fm);
        custFragmentPages.add(SettingsGeneral.newInstance());
        custFragmentPages.add(SettingsPrint.newInstance());
        custFragmentPages.add(SettingsFindocs.newInstance());

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // An index past the list gets an empty Fragment, since the method must not return null.
        if (custFragmentPages == null || position >= custFragmentPages.size()) {
            return new Fragment();
        }

        return custFragmentPages.get(position);
    }

    @Override
    public int getCount() {
        return custFragmentPages != null ? custFragmentPages.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "ΓΕΝΙΚΕΣ ΡΥΘΜΙΣΕΙΣ";
            case 1:
                return "ΡΥΘΜΙΣΕΙΣ ΕΚΤΥΠΩΤΩΝ";
            case 2:
                return "ΡΥΘΜΙΣΕΙΣ ΠΑΡΑΣΤΑΤΙΚΩΝ";
        }
        // Positions other than 0 to 2 get no title.
        return null;
    }

}
