/*
 * Feeds a view pager with customer pages that are all built up front in the constructor, so
 * getItem and getCount only read that list and the page count is fixed at construction.
 */
package com.erp.orders.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.erp.orders.fragments.CustFragmentPage;

import java.util.ArrayList;
import java.util.List;

public class CustomerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> custFragmentPages;

    public CustomerFragmentAdapter(FragmentManager fm, int customerNumbers) {
        super(fm);
        custFragmentPages = new ArrayList<>();
        for (int i = 0; i < customerNumbers; i++) {
            // Each page gets its index, from 0 to customerNumbers - 1; a count of zero or less
            // leaves the pager empty.
            custFragmentPages.add(CustFragmentPage.newInstance(i));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return custFragmentPages.get(i);
    }

    @Override
    public int getCount() {
        return custFragmentPages.size();
    }

}
