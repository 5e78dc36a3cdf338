/*
 * Shows or hides one item of FragmentJobsMain's navigation menu whenever its LiveData changes.
 * Kind, fixed at construction, picks the item: kinds 0 to 6 each map to one item, and any other
 * kind controls the home item. The observed value is cast to Boolean and applied with setVisible,
 * so it must be non-null; null fails when unboxed.
 */
package com.erp.orders.fragments;

import androidx.lifecycle.Observer;

import com.erp.orders.R;
import com.google.android.material.navigation.NavigationView;

public final class MenuItemVisibilityObserver implements Observer
{
    public final int kind;
    public final FragmentJobsMain main;

    public MenuItemVisibilityObserver(FragmentJobsMain fragment, int kind)
    {
        this.kind = kind;
        this.main = fragment;
    }

    @Override
    public final void onChanged(Object object)
    {
        // Stays boxed here and is unboxed when passed to setVisible.
        Boolean visible = (Boolean) object;

        switch (kind)
        {
            case 0:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_correlate).setVisible(visible);
                break;
            case 1:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_find).setVisible(visible);
                break;
            case 2:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_cart).setVisible(visible);
                break;
            case 3:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_offer).setVisible(visible);
                break;
            case 4:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_offer_lt).setVisible(visible);
                break;
            case 5:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_so).setVisible(visible);
                break;
            case 6:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_email).setVisible(visible);
                break;
            // Catches every kind outside 0 to 6, so 7 or -1 both toggle the home item.
            default:
                ((NavigationView) main.binding.navigationView).getMenu().findItem(R.id.nav_home).setVisible(visible);
                break;
        }
    }
}
